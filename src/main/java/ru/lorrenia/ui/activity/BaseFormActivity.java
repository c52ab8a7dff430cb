package ru.lorrenia.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import ru.lorrenia.R;
import ru.lorrenia.ui.fragments.BaseMvpFragment;

/**
 * Hosts the one fragment createFragment gives, in simple_fragment_activity. The fragments bring
 * their own header (the profile forms' Save and Cancel, the chat's and the pickers' toolbars), so
 * this activity adds no toolbar. Back and Up go to the fragment first.
 */
public abstract class BaseFormActivity extends JoinActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain fragment_first_container; the fragment goes there.
        setContentView(R.layout.simple_fragment_activity);

        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager has already restored the fragment, so the
        // intent is read only the first time.
        if (fm.findFragmentById(R.id.fragment_first_container) == null) {
            // commit runs after onCreate returns, so the fragment cannot be found by id within
            // onCreate.
            fm.beginTransaction()
                    .add(R.id.fragment_first_container, createFragment())
                    .commit();
        }
    }

    /**
     * The fragment handles back first; the activity closes only if it does not.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_first_container);
        // Only a BaseMvpFragment is asked; any other fragment type lets the activity close at
        // once.
        if (fragment instanceof BaseMvpFragment && ((BaseMvpFragment) fragment).onBackPressed()) {
            return;
        }
        // finish rather than super.onBackPressed, so no fragment back stack is popped first; the
        // activity closes in one step.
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
