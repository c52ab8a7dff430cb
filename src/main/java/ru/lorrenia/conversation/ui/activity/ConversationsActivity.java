/*
 * Builds the conversation list screen for one resume: it passes the resume id from the intent
 * extras to ConversationsFragment.newInstance, and without extras it returns a null fragment.
 */
package ru.lorrenia.conversation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.lorrenia.conversation.ui.fragment.ConversationsFragment;
import ru.lorrenia.ui.activity.SingleFragmentActivity;

/**
 * список переписок
 */
public class ConversationsActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        if (data != null) {
            // Bundle.getInt returns 0 when the key is missing, so the boxed id here is 0 and never
            // null.
            Integer resumeId = data.getInt("ru.lorrenia.conversation.ui.fragment.resume.id");
            return ConversationsFragment.newInstance(resumeId);
        } else {
            return null;
        }
    }
}
