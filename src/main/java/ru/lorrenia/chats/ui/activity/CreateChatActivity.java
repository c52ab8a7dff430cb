package ru.lorrenia.chats.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import ru.lorrenia.R;
import ru.lorrenia.chats.ui.fragment.CreateChatFragment;
import ru.lorrenia.ui.activity.JoinActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;

/**
 * Hosts a single CreateChatFragment (choose a contact to write to) in the shared one-container
 * layout; the fragment brings its own cancel button.
 */
public class CreateChatActivity extends JoinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_fragment_activity);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_first_container);
        if (currentFragment == null) {
            currentFragment = CreateChatFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.fragment_first_container, currentFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_first_container);
        if (fragment != null) {
            final boolean isBackProcessed = ((BaseMvpFragment) fragment).onBackPressed();
            if (isBackProcessed) {
                return;
            }
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean isOptionItemSelected;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                isOptionItemSelected = true;
                break;
            default:
                isOptionItemSelected = super.onOptionsItemSelected(item);
        }
        return isOptionItemSelected;
    }
}
