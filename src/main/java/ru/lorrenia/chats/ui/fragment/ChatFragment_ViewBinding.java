/*
 * Connects ChatFragment's view fields to the views in an inflated layout and later disconnects
 * them. The constructor looks up each required id under the source view, casting it where a
 * specific type is needed, and writes the result into the fragment's field. unbind() sets the same
 * fields back to null and forgets the fragment. Between the two calls the fields point at live
 * views. A second unbind() call fails instead of silently doing nothing.
 */
package ru.lorrenia.chats.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;
import ru.lorrenia.resume.ui.layout.ChipsLayout;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled; set to null by unbind(), so a null here marks the
   * bindings as already cleared.
   */
  private ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout, so each of these ids must exist in the fragment's layout.
    target.mRetryButton = Utils.findRequiredView(source, R.id.action_retry, "field 'mRetryButton'");
    target.mSendButton = Utils.findRequiredView(source, R.id.send_message_button, "field 'mSendButton'");
    target.mSendAttachButton = Utils.findRequiredView(source, R.id.send_attach_button, "field 'mSendAttachButton'");
    // The typed lookup also casts the found view, so the view under this id must be an EditText or
    // binding fails.
    target.mMessageEditText = Utils.findRequiredViewAsType(source, R.id.create_message_edit_text, "field 'mMessageEditText'", EditText.class);
    target.mSendMessagePanel = Utils.findRequiredView(source, R.id.send_message_panel, "field 'mSendMessagePanel'");
    target.mBlockUserPanel = Utils.findRequiredView(source, R.id.block_user_panel, "field 'mBlockUserPanel'");
    target.mBlockUserText = Utils.findRequiredViewAsType(source, R.id.block_user_text, "field 'mBlockUserText'", TextView.class);
    target.mInfoSkillsChips = Utils.findRequiredViewAsType(source, R.id.info_skills_chips, "field 'mInfoSkillsChips'", ChipsLayout.class);
    target.mButtonUnblockUser = Utils.findRequiredView(source, R.id.button_unblock_user, "field 'mButtonUnblockUser'");
    target.mIcHidden = Utils.findRequiredView(source, R.id.ic_hidden, "field 'mIcHidden'");
    target.mIcHiddenGray = Utils.findRequiredView(source, R.id.ic_hidden_gray, "field 'mIcHiddenGray'");
    target.mCancelButton = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.contact_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarDesc = Utils.findRequiredViewAsType(source, R.id.contact_toolbar_desc, "field 'mToolbarDesc'", TextView.class);
    target.mMoreButton = Utils.findRequiredView(source, R.id.more_button, "field 'mMoreButton'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The lost-connection field is looked up under the message id, so that id must stay on the
    // view meant to show a lost connection.
    target.mLostConnection = Utils.findRequiredView(source, R.id.message, "field 'mLostConnection'");
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // Guards against a second unbind(): once target was set to null below, any later call ends
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first and the local copy is used to clear the fields, so the object
    // no longer holds the fragment after this call.
    this.target = null;

    target.mRetryButton = null;
    target.mSendButton = null;
    target.mSendAttachButton = null;
    target.mMessageEditText = null;
    target.mSendMessagePanel = null;
    target.mBlockUserPanel = null;
    target.mBlockUserText = null;
    target.mInfoSkillsChips = null;
    target.mButtonUnblockUser = null;
    target.mIcHidden = null;
    target.mIcHiddenGray = null;
    target.mCancelButton = null;
    target.mToolbarTitle = null;
    target.mToolbarDesc = null;
    target.mMoreButton = null;
    target.mToolbar = null;
    target.mLostConnection = null;
    target.mProgressView = null;
  }
}
