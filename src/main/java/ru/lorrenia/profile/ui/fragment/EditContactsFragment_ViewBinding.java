/*
 * Connects EditContactsFragment's view fields to views in the inflated layout, then clears them
 * again. The constructor looks up each id inside source and assigns the matching field, with typed
 * lookups also checking the view's class. unbind nulls every field and the stored target, so a
 * second call throws. The fragment must not touch its view fields before construction or after
 * unbind.
 */
package ru.lorrenia.profile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;
import ru.lorrenia.ui.widget.PhoneProfileMaskView;

public class EditContactsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings are already cleared.
   */
  private EditContactsFragment target;

  @UiThread
  public EditContactsFragment_ViewBinding(EditContactsFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source, and its message names the field by
    // the given description.
    target.mSaveButton = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton'");
    target.mCancelButton = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    // The typed form also fails if the found view is not a ProgressBar, rather than leaving a
    // wrong type in the field.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mMainCommentCount = Utils.findRequiredViewAsType(source, R.id.main_comment_count, "field 'mMainCommentCount'", TextView.class);
    target.mSecCommentCount = Utils.findRequiredViewAsType(source, R.id.sec_comment_count, "field 'mSecCommentCount'", TextView.class);
    target.mMainPhoneWrapper = Utils.findRequiredViewAsType(source, R.id.input_layout_main_phone, "field 'mMainPhoneWrapper'", TextInputLayout.class);
    // The field needs the custom PhoneProfileMaskView type, so a plain EditText under this id
    // would fail the lookup.
    target.mMainPhoneView = Utils.findRequiredViewAsType(source, R.id.edit_main_phone, "field 'mMainPhoneView'", PhoneProfileMaskView.class);
    target.mSecPhoneWrapper = Utils.findRequiredViewAsType(source, R.id.input_layout_secondary_phone, "field 'mSecPhoneWrapper'", TextInputLayout.class);
    target.mSecondaryPhoneView = Utils.findRequiredViewAsType(source, R.id.edit_secondary_phone, "field 'mSecondaryPhoneView'", PhoneProfileMaskView.class);
    target.mCommentMainPhoneView = Utils.findRequiredViewAsType(source, R.id.edit_comment_main_phone, "field 'mCommentMainPhoneView'", EditText.class);
    target.mCommentSecPhoneView = Utils.findRequiredViewAsType(source, R.id.edit_comment_sec_phone, "field 'mCommentSecPhoneView'", EditText.class);
    target.mCommentMainPhoneWrapper = Utils.findRequiredView(source, R.id.input_layout_comment_main_phone, "field 'mCommentMainPhoneWrapper'");
    target.mCommentSecPhoneWrapper = Utils.findRequiredView(source, R.id.input_layout_comment_sec_phone, "field 'mCommentSecPhoneWrapper'");
    target.mSecPhoneBlock = Utils.findRequiredView(source, R.id.sec_phone_block, "field 'mSecPhoneBlock'");
    target.mEmailWrapper = Utils.findRequiredViewAsType(source, R.id.input_layout_email, "field 'mEmailWrapper'", TextInputLayout.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'mEmailView'", EditText.class);
    target.mSkypeView = Utils.findRequiredViewAsType(source, R.id.edit_skype, "field 'mSkypeView'", EditText.class);
    target.mCoordinator = Utils.findRequiredView(source, R.id.coordinator, "field 'mCoordinator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the fields, so a repeated unbind reaches
    // the exception instead of clearing again.
    EditContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the fragment with no references to the destroyed view hierarchy.
    target.mSaveButton = null;
    target.mCancelButton = null;
    target.mProgress = null;
    target.mMainCommentCount = null;
    target.mSecCommentCount = null;
    target.mMainPhoneWrapper = null;
    target.mMainPhoneView = null;
    target.mSecPhoneWrapper = null;
    target.mSecondaryPhoneView = null;
    target.mCommentMainPhoneView = null;
    target.mCommentSecPhoneView = null;
    target.mCommentMainPhoneWrapper = null;
    target.mCommentSecPhoneWrapper = null;
    target.mSecPhoneBlock = null;
    target.mEmailWrapper = null;
    target.mEmailView = null;
    target.mSkypeView = null;
    target.mCoordinator = null;
  }
}
