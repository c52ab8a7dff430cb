package ru.lorrenia.chats.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.chats.ui.fragment.ChatsListFragment;
import ru.lorrenia.ui.activity.SingleFragmentActivity;

/**
 * The conversations of one resume, opened from the resume list; the list sets the toolbar title.
 */
public class ChatsActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // A missing resume id arrives as 0, which the list takes as "all chats".
        int resumeId = getIntent().getIntExtra(ChatsListFragment.RESUME_ID, 0);
        // Only the resume id is passed on; the toolbar title and everything else come from the
        // list fragment itself.
        return ChatsListFragment.newInstance(resumeId);
    }
}
