package ru.lorrenia.chats.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.chats.ui.fragment.CreateChatFragment;
import ru.lorrenia.ui.activity.BaseFormActivity;

/**
 * Hosts a single CreateChatFragment (choose a contact to write to) in the shared one-container
 * layout; the fragment brings its own cancel button.
 */
public class CreateChatActivity extends BaseFormActivity {

    @Override
    protected Fragment createFragment() {
        // No intent extras are read, so the fragment is created without arguments every time.
        return CreateChatFragment.newInstance();
    }
}
