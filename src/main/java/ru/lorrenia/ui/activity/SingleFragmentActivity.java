package ru.lorrenia.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import ru.lorrenia.R;
import ru.lorrenia.ui.fragments.BaseMvpFragment;
import ru.lorrenia.ui.fragments.ResultFragment;
import ru.lorrenia.ui.fragments.ResultListFragment;

/**
 * Base for activities that show the one fragment createFragment gives, under a toolbar that serves
 * as the action bar (the fragments set its title). Back and Up go to the fragment first.
 */
public abstract class SingleFragmentActivity extends JoinActivity {

    /**
     * The fragment to show; null (for instance when the intent has no extras) leaves the screen
     * empty.
     */
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_fragment_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.widget_toolbar);
        // setSupportActionBar needs a theme without a window action bar, or AppCompat throws.
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        // Not null here, since setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager has already restored the fragment.
        if (fm.findFragmentById(R.id.fragment_first_container) == null) {
            Fragment fragment = createFragment();
            // A null fragment adds nothing and leaves the container empty.
            if (fragment != null) {
                fm.beginTransaction()
                        .add(R.id.fragment_first_container, fragment)
                        .commit();
            }
        }
    }

    /**
     * The fragment handles back first; the activity closes only if it does not.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_first_container);
        // Checked in this order. A fragment of more than one of these types is asked again by the
        // next check whenever an earlier call returns false.
        if (fragment instanceof ResultFragment && ((ResultFragment) fragment).onBackPressed()) {
            return;
        }
        if (fragment instanceof ResultListFragment && ((ResultListFragment) fragment).onBackPressed()) {
            return;
        }
        if (fragment instanceof BaseMvpFragment && ((BaseMvpFragment) fragment).onBackPressed()) {
            return;
        }
        // Reached when no fragment took back; finish also skips any fragment back stack.
        finish();
    }

    /**
     * Up takes the back path. It is reached only when neither this activity nor the fragment
     * handled android.R.id.home in onOptionsItemSelected, so a fragment with its own Up handling
     * keeps it.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
