/*
 * Shows a resume preview in simple_fragment_activity. onCreate reads an optional resume id and
 * adds a ResumePreviewFragment to fragment_first_container. Back presses, including the toolbar
 * home item, are offered to that fragment before the activity finishes.
 */
package ru.lorrenia.resume.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import ru.lorrenia.R;
import ru.lorrenia.resume.ui.fragment.ResumePreviewFragment;
import ru.lorrenia.ui.activity.JoinActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;

public class ResumePreviewActivity extends JoinActivity {

    public static final String EXTRA_RESUME_ID = "ru.lorrenia.resume.ui.activity.view.resume.extra.resume.id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_fragment_activity);

        // 0 means no id: a missing extra and missing extras both leave it 0, which selects the
        // no-argument newInstance.
        int resumeId = 0;

        Intent intent = getIntent();
        Bundle params = intent.getExtras();
        if (params != null) {
            resumeId = params.getInt(EXTRA_RESUME_ID, 0);
        }

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager already holds the restored fragment, so adding
        // only when the container is empty avoids a second copy.
        if (fm.findFragmentById(R.id.fragment_first_container) == null) {

            Fragment fragment;
            if (resumeId == 0) {
                fragment = ResumePreviewFragment.newInstance();
            } else {
                fragment = ResumePreviewFragment.newInstance(resumeId);
            }

            fm.beginTransaction().add(R.id.fragment_first_container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_first_container);
        boolean handled = false;
        if (fragment != null) {
            // The fragment is cast to BaseMvpFragment and returns true when it consumed the back
            // press itself; otherwise the activity finishes.
            handled = ((BaseMvpFragment) fragment).onBackPressed();
        }
        if (!handled) finish();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The up arrow behaves exactly like the system back key.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
