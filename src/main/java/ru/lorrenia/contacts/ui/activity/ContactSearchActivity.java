/*
 * Shows a contact search fragment in a single container and passes back presses to it before
 * closing. The fragment is created and added only on first creation, never again after recreation.
 * Toolbar home presses follow the same path as the back button.
 */
package ru.lorrenia.contacts.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import ru.lorrenia.R;
import ru.lorrenia.contacts.ui.fragment.ContactSearchFragment;
import ru.lorrenia.ui.activity.JoinActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;

public class ContactSearchActivity extends JoinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_fragment_activity);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_first_container);
        // Null only on first creation; after a configuration change the restored fragment is
        // reused instead of stacking a new one.
        if (currentFragment == null) {
            currentFragment = ContactSearchFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.fragment_first_container, currentFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_first_container);
        if (fragment != null) {
            // Assumes the container holds a BaseMvpFragment. A true result means the fragment
            // handled back itself, so the activity stays open.
            final boolean isBackProcessed = ((BaseMvpFragment) fragment).onBackPressed();
            if (isBackProcessed) {
                return;
            }
        }
        finish();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean isOptionItemSelected;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home is treated as back and always reported as handled.
                onBackPressed();
                isOptionItemSelected = true;
                break;
            default:
                isOptionItemSelected = super.onOptionsItemSelected(item);
        }
        return isOptionItemSelected;
    }
}
