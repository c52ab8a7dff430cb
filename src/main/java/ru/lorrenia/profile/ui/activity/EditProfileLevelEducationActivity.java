package ru.lorrenia.profile.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import ru.lorrenia.R;
import ru.lorrenia.profile.ui.fragment.EditProfileLevelEducationFragment;
import ru.lorrenia.ui.activity.JoinActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;

/**
 * Hosts the education level picker. The extra carries the current level id in; the fragment puts
 * the chosen level into this activity's own intent and returns that intent as the result, so the
 * activity keeps the intent it was started with.
 */
public class EditProfileLevelEducationActivity extends JoinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_fragment_activity);

        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager has already restored the fragment, so the
        // intent is read only the first time.
        if (fm.findFragmentById(R.id.fragment_first_container) == null) {
            fm.beginTransaction()
                    .add(R.id.fragment_first_container, createFragment())
                    .commit();
        }
    }

    /**
     * Without the extra the picker starts at 388, the level it also takes when nothing is given.
     */
    private Fragment createFragment() {
        return EditProfileLevelEducationFragment.newInstance(
                getIntent().getIntExtra(EditProfileLevelEducationFragment.EDUCATION_LEVEL_KEY, 388));
    }

    /**
     * The fragment handles back first; the activity closes only if it does not.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_first_container);
        if (fragment instanceof BaseMvpFragment && ((BaseMvpFragment) fragment).onBackPressed()) {
            return;
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up takes the back path, so the fragment can intercept it.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
