/*
 * Binds and clears the eight view fields of ConversationFormFragment for ButterKnife. The
 * constructor looks up each id under the given root view and writes the view straight into the
 * fragment's package-visible field, with a type check for the TextView and EditText fields.
 * ButterKnife's findRequired helpers throw when a view is missing and name the field in the
 * message. unbind drops its own reference before it nulls every field, and a second call throws.
 */
package ru.lorrenia.conversation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class ConversationFormFragment_ViewBinding implements Unbinder {
  private ConversationFormFragment target;

  @UiThread
  public ConversationFormFragment_ViewBinding(ConversationFormFragment target, View source) {
    this.target = target;

    target.mSaveButton = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton'");
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mConversationContent = Utils.findRequiredView(source, R.id.conversation_content, "field 'mConversationContent'");
    target.mMessageCount = Utils.findRequiredViewAsType(source, R.id.message_count, "field 'mMessageCount'", TextView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageView'", EditText.class);
    target.mResumeView = Utils.findRequiredViewAsType(source, R.id.resume_view, "field 'mResumeView'", TextView.class);
    target.mSalaryView = Utils.findRequiredViewAsType(source, R.id.salary_view, "field 'mSalaryView'", TextView.class);
    target.mMainContent = Utils.findRequiredView(source, R.id.main_content, "field 'mMainContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationFormFragment target = this.target;
    // The target field doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaveButton = null;
    target.mProgress = null;
    target.mConversationContent = null;
    target.mMessageCount = null;
    target.mMessageView = null;
    target.mResumeView = null;
    target.mSalaryView = null;
    target.mMainContent = null;
  }
}
