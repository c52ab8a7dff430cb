/*
 * Activity whose createFragment hook returns a new ChatsZendeskFragment on every call, for the
 * SingleFragmentActivity base to display.
 */
package ru.lorrenia.chatszendesk.ui.activity;

import android.support.v4.app.Fragment;

import ru.lorrenia.chatszendesk.ui.fragment.ChatsZendeskFragment;
import ru.lorrenia.ui.activity.SingleFragmentActivity;

public class ChatsZendeskActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return ChatsZendeskFragment.newInstance();
    }
}
