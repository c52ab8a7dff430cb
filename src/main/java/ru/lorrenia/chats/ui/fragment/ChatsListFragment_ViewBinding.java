/*
 * Connects ChatsListFragment's retry button, create-chat button and two empty-list text views to
 * the views in an inflated layout by id. unbind() sets these fields back to null, and a second
 * unbind() call fails.
 */
package ru.lorrenia.chats.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class ChatsListFragment_ViewBinding implements Unbinder {
  private ChatsListFragment target;

  @UiThread
  public ChatsListFragment_ViewBinding(ChatsListFragment target, View source) {
    this.target = target;

    target.mRetryButton = Utils.findRequiredView(source, R.id.action_retry, "field 'mRetryButton'");
    // The create_chat view must be a FloatingActionButton, and both text ids must be TextViews, or
    // the typed lookup fails.
    target.mCreateChat = Utils.findRequiredViewAsType(source, R.id.create_chat, "field 'mCreateChat'", FloatingActionButton.class);
    target.mEmptyListText = Utils.findRequiredViewAsType(source, R.id.empty_list_chat_text, "field 'mEmptyListText'", TextView.class);
    target.mCreateNewText = Utils.findRequiredViewAsType(source, R.id.create_new_text, "field 'mCreateNewText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatsListFragment target = this.target;
    // A second unbind() reaches this check because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRetryButton = null;
    target.mCreateChat = null;
    target.mEmptyListText = null;
    target.mCreateNewText = null;
  }
}
