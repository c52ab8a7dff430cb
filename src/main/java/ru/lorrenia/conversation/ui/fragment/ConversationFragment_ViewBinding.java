/*
 * Fills the message fragment's four view fields from the given root, and sets them back to null on
 * unbind, which can be called only once.
 */
package ru.lorrenia.conversation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

/**
 * Binds the message screen's views by id; every view is required, so a layout missing one of them
 * fails at bind time.
 */
public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  @UiThread
  public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
    this.target = target;

    target.mMessageEditText = Utils.findRequiredViewAsType(source, R.id.create_message_edit_text, "field 'mMessageEditText'", EditText.class);
    // The send and retry buttons are found as plain Views with no cast, so any view type under
    // these ids fits.
    target.mSendButton = Utils.findRequiredView(source, R.id.send_message_button, "field 'mSendButton'");
    target.mSendMessageProgress = Utils.findRequiredViewAsType(source, R.id.send_message_progress, "field 'mSendMessageProgress'", ProgressBar.class);
    target.mRetryButton = Utils.findRequiredView(source, R.id.action_retry, "field 'mRetryButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationFragment target = this.target;
    // A repeated unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call trips the check above.
    this.target = null;

    target.mMessageEditText = null;
    target.mSendButton = null;
    target.mSendMessageProgress = null;
    target.mRetryButton = null;
  }
}
