/*
 * Connects SettingsFragment's annotated fields to views in its inflated layout and later clears
 * them. The constructor looks up each id in source and assigns the field; unbind nulls every field
 * and drops the target.
 */
package ru.lorrenia.settings.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // findRequiredView fails with an exception naming the field when an id is absent from source,
    // so the layout must contain all nine ids.
    target.mTestingBlog = Utils.findRequiredView(source, R.id.testing_block, "field 'mTestingBlog'");
    target.mDebugLayout = Utils.findRequiredView(source, R.id.debug_layout, "field 'mDebugLayout'");
    target.mDebugFeatureLayout = Utils.findRequiredView(source, R.id.debug_layout_feature, "field 'mDebugFeatureLayout'");
    target.mLogInOutBlock = Utils.findRequiredView(source, R.id.logout_block, "field 'mLogInOutBlock'");
    // Only this field is looked up with a type check, because it is declared as TextView rather
    // than View.
    target.mLogInOutText = Utils.findRequiredViewAsType(source, R.id.log_in_out_text, "field 'mLogInOutText'", TextView.class);
    target.mPrivacyBlock = Utils.findRequiredView(source, R.id.privacy_block, "field 'mPrivacyBlock'");
    target.mAuthBlock = Utils.findRequiredView(source, R.id.auth_block, "field 'mAuthBlock'");
    target.mEmailBlock = Utils.findRequiredView(source, R.id.email_block, "field 'mEmailBlock'");
    target.mAboutAppBlock = Utils.findRequiredView(source, R.id.about_app_block, "field 'mAboutAppBlock'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTestingBlog = null;
    target.mDebugLayout = null;
    target.mDebugFeatureLayout = null;
    target.mLogInOutBlock = null;
    target.mLogInOutText = null;
    target.mPrivacyBlock = null;
    target.mAuthBlock = null;
    target.mEmailBlock = null;
    target.mAboutAppBlock = null;
  }
}
