package ru.lorrenia.chats.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import ru.lorrenia.R;
import ru.lorrenia.chats.mvp.model.ChatConversation;
import ru.lorrenia.chats.ui.fragment.ChatFragment;
import ru.lorrenia.ui.activity.JoinActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;

/**
 * Hosts a single ChatFragment in the shared one-container layout. The fragment brings its own
 * toolbar; back goes to the fragment first.
 */
public class ChatActivity extends JoinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_fragment_activity);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment restored after recreation is reused, so a second one is not stacked on it.
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_first_container);
        if (currentFragment == null) {
            final Bundle intentExtras = getIntent().getExtras();
            if (intentExtras != null) {
                final ChatConversation conversation =
                        intentExtras.getParcelable(ChatFragment.EXTRA_CHAT_CONVERSATION);
                final String status = intentExtras.getString(ChatFragment.EXTRA_CHAT_STATUS);
                final int conversationType = intentExtras.getInt(ChatFragment.EXTRA_CHAT_CONVERSATION_TYPE);
                currentFragment = ChatFragment.newInstance(conversation, status, conversationType);
            } else {
                // Without arguments the fragment finishes the activity itself.
                currentFragment = ChatFragment.newInstance();
            }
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
