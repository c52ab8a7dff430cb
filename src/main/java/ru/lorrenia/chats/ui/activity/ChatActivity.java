package ru.lorrenia.chats.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.lorrenia.chats.mvp.model.ChatConversation;
import ru.lorrenia.chats.ui.fragment.ChatFragment;
import ru.lorrenia.ui.activity.BaseFormActivity;

/**
 * Hosts a single ChatFragment in the shared one-container layout. The fragment brings its own
 * toolbar; back goes to the fragment first.
 */
public class ChatActivity extends BaseFormActivity {

    /**
     * Reads the three chat extras only when the intent carries any. A key missing from the bundle
     * comes back as null for the conversation and the status, and as 0 for the type.
     */
    @Override
    protected Fragment createFragment() {
        final Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            final ChatConversation conversation =
                    intentExtras.getParcelable(ChatFragment.EXTRA_CHAT_CONVERSATION);
            final String status = intentExtras.getString(ChatFragment.EXTRA_CHAT_STATUS);
            final int conversationType = intentExtras.getInt(ChatFragment.EXTRA_CHAT_CONVERSATION_TYPE);
            return ChatFragment.newInstance(conversation, status, conversationType);
        }
        // Without arguments the fragment finishes the activity itself.
        return ChatFragment.newInstance();
    }
}
