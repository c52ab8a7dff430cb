/*
 * Assigns SignUpActivity's six @BindView fields from a root view and clears them in unbind. The
 * one-argument constructor uses the window's decor view as the root. Each lookup is required and
 * fails with an error naming the field if the id is missing or the view has another type. unbind
 * may run only once per binding.
 */
package ru.lorrenia.auth.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;
import ru.lorrenia.ui.widget.PhoneMaskView;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    // This lookup is type-checked, so the layout's view with this id must be a PhoneMaskView or a
    // subclass of it.
    target.mLoginEditText = Utils.findRequiredViewAsType(source, R.id.login, "field 'mLoginEditText'", PhoneMaskView.class);
    target.mSignUpJobButton = Utils.findRequiredViewAsType(source, R.id.signup_job_button, "field 'mSignUpJobButton'", Button.class);
    target.mSignUpFormView = Utils.findRequiredView(source, R.id.sign_up_form, "field 'mSignUpFormView'");
    target.mRulesTextView = Utils.findRequiredViewAsType(source, R.id.rules, "field 'mRulesTextView'", TextView.class);
    target.mCheckRules = Utils.findRequiredViewAsType(source, R.id.check_rules, "field 'mCheckRules'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.mProgressView = null;
    target.mLoginEditText = null;
    target.mSignUpJobButton = null;
    target.mSignUpFormView = null;
    target.mRulesTextView = null;
    target.mCheckRules = null;
  }
}
