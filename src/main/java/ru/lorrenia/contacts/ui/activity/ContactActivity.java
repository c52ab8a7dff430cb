/*
 * Hosts one contact fragment in a single container and routes back navigation through it. On first
 * creation it builds a ContactFragment and adds it. If the launch intent has any extras, it passes
 * along the user id stored under the notification key. On recreation the fragment manager already
 * holds the fragment, so nothing is added. Back and toolbar-home presses go to the fragment first,
 * and the activity finishes only when the fragment does not consume them.
 */
package ru.lorrenia.contacts.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import ru.lorrenia.R;
import ru.lorrenia.contacts.ui.fragment.ContactFragment;
import ru.lorrenia.ui.activity.JoinActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;

public class ContactActivity extends JoinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_fragment_activity);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment manager restores its fragments after recreation, so a non-null result here
        // means a second copy must not be added.
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_first_container);
        if (currentFragment == null) {
            final Bundle intentExtras = getIntent().getExtras();
            if (intentExtras != null) {
                // Bundle.getString returns null when the key is absent, so extras without this key
                // still reach newInstance, with a null id.
                final String contAcUserIdFrom = intentExtras.getString("ru.lorrenia.io.notification.NotificationHandler.push.contact.user.id.from");
                currentFragment = ContactFragment.newInstance(contAcUserIdFrom);
            } else {
                currentFragment = ContactFragment.newInstance();
            }
            fragmentManager.beginTransaction().add(R.id.fragment_first_container, currentFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_first_container);
        if (fragment != null) {
            // The cast requires the contained fragment to be a BaseMvpFragment; any other fragment
            // type throws ClassCastException here.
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
                // Up navigation reuses the back path, so the fragment gets the same chance to
                // consume it.
                onBackPressed();
                isOptionItemSelected = true;
                break;
            default:
                isOptionItemSelected = super.onOptionsItemSelected(item);
        }
        return isOptionItemSelected;
    }
}
