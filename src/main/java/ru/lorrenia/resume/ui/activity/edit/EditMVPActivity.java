package ru.lorrenia.resume.ui.activity.edit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import ru.lorrenia.R;
import ru.lorrenia.resume.ui.fragment.edit.ResumeMVPFragment;
import ru.lorrenia.ui.activity.JoinActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;

public class EditMVPActivity extends JoinActivity {

    /**
     * The resume to open; 0 or no extra edits the resume held by ResumeMVPManager, or a new one.
     */
    public static final String EXTRA_RESUME_ID = "ru.lorrenia.resume.ui.activity.edit.resume.extra.resume.id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.simple_fragment_activity);


        FragmentManager fm = getSupportFragmentManager();
        // Skips adding when a restored fragment already fills the container after recreation.
        if (fm.findFragmentById(R.id.fragment_first_container) == null) {
            Fragment fragment = ResumeMVPFragment.newInstance(getIntent().getIntExtra(EXTRA_RESUME_ID, 0));
            fm.beginTransaction().add(R.id.fragment_first_container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_first_container);
        boolean handled = false;
        if (fragment != null) {
            // Assumes the hosted fragment is a BaseMvpFragment; another type throws
            // ClassCastException.
            handled = ((BaseMvpFragment) fragment).onBackPressed();
        }
        // The activity finishes only when the fragment does not consume back.
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up shares the back path so the fragment may intercept it.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
