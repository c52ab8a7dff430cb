/*
 * Base class for activities that host one fragment in fragment_first_container under a visible
 * toolbar with an up arrow. Subclasses supply the fragment through createFragment, which is called
 * only when the container is empty, so a fragment the system restores after re-creation is kept.
 * Back presses are offered first to a hosted ResultFragment or ResultListFragment. The activity
 * finishes only if that fragment does not handle the press.
 */
package ru.lorrenia.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import ru.lorrenia.R;
import ru.lorrenia.ui.fragments.ResultFragment;
import ru.lorrenia.ui.fragments.ResultListFragment;

public abstract class BaseSingleFragmentActivity extends JoinActivity {

    /**
     * Создаёт фрагмент, на который помещается макет активности.
     */
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain widget_toolbar and fragment_first_container, which are looked up
        // next.
        setContentView(R.layout.one_fragment_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.widget_toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_first_container);

        // After re-creation the fragment manager has already restored the previous fragment, and
        // adding a new one would stack a second copy.
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction()
                    .add(R.id.fragment_first_container, fragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_first_container);
        if (fragment != null) {
            if (fragment instanceof ResultFragment) {
                boolean isProcessed = ((ResultFragment) fragment).onBackPressed();
                if (isProcessed) {
                    return;
                }
            }
            if (fragment instanceof ResultListFragment) {
                boolean isProcessed = ((ResultListFragment) fragment).onBackPressed();
                if (isProcessed) {
                    return;
                }
            }
        }
        // Calls finish instead of super, so the fragment back stack is not popped first.
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
