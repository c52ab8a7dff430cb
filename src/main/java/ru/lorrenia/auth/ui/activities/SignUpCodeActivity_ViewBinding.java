/*
 * Fills SignUpCodeActivity's view fields from its layout and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, so setContentView must already have
 * run. Each lookup throws if the id is missing or, for typed fields, if the view has another
 * class.
 */
package ru.lorrenia.auth.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

/**
 * View binding made by ButterKnife.bind. Every view is required.
 */
public class SignUpCodeActivity_ViewBinding implements Unbinder {
  private SignUpCodeActivity target;

  @UiThread
  public SignUpCodeActivity_ViewBinding(SignUpCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpCodeActivity_ViewBinding(SignUpCodeActivity target, View source) {
    this.target = target;

    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mSignUpCodeFormView = Utils.findRequiredView(source, R.id.sign_up_code_form, "field 'mSignUpCodeFormView'");
    // The quoted text names the field in the exception when the lookup fails.
    target.mInfoTextView = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfoTextView'", TextView.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.code_sign_up, "field 'mCodeEditText'", EditText.class);
    target.mSignUpCodeButton = Utils.findRequiredViewAsType(source, R.id.sign_up_code_button, "field 'mSignUpCodeButton'", Button.class);
    target.mResendCodeButton = Utils.findRequiredViewAsType(source, R.id.resend_code, "field 'mResendCodeButton'", Button.class);
    target.mChangePhoneButton = Utils.findRequiredViewAsType(source, R.id.change_phone, "field 'mChangePhoneButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpCodeActivity target = this.target;
    // The target is nulled before the fields, so a second unbind finds null and throws; the
    // binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.mProgressView = null;
    target.mSignUpCodeFormView = null;
    target.mInfoTextView = null;
    target.mCodeEditText = null;
    target.mSignUpCodeButton = null;
    target.mResendCodeButton = null;
    target.mChangePhoneButton = null;
  }
}
