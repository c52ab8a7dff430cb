/*
 * Builds the form that starts a conversation. When extras exist, it reads a vacancy id and header
 * and a resume id, header and salary, and passes them in that order to
 * ConversationFormFragment.newInstance; otherwise it returns null.
 */
package ru.lorrenia.conversation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.lorrenia.conversation.ui.fragment.ConversationFormFragment;
import ru.lorrenia.ui.activity.SingleFragmentActivity;

/**
 * запуск переписки
 */
public class ConversationsFormActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // Missing string keys arrive as null and a missing resume id arrives as 0, which are the
        // defaults Bundle supplies.
        return data != null ? ConversationFormFragment.newInstance(data.getString("ru.ngs.job.extra.details.id"),
                data.getString("ru.lorrenia.ui.argument.vacancy.header"),
                data.getInt("ru.lorrenia.resume.ui.fragment.params.id"),
                data.getString("ru.lorrenia.resume.ui.fragment.params.header"),
                data.getString("ru.lorrenia.resume.ui.fragment.params.salary")) : null;
    }
}
