/*
 * Builds the single-conversation screen: with intent extras it passes the conversation id to
 * ConversationFragment.newInstance, and without extras createFragment returns null.
 */
package ru.lorrenia.conversation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.lorrenia.conversation.ui.fragment.ConversationFragment;
import ru.lorrenia.ui.activity.SingleFragmentActivity;

/**
 * переписка
 */
public class ConversationActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        if (data != null) {
            // Bundle.getString returns null when the key is absent, so a missing id reaches
            // newInstance as null and does not fail here.
            String conversationId = data.getString("ru.lorrenia.conversation.ui.fragment.conversations.id");
            return ConversationFragment.newInstance(conversationId);
        } else {
            return null;
        }
    }
}
