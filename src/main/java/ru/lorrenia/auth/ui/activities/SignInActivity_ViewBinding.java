/*
 * Connects SignInActivity's @BindView fields to the views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any root it is given. Each field is looked up by id with a required lookup, which fails with an
 * error naming the field if the view is missing or has the wrong type. unbind sets the fields to
 * null and may be called once.
 */
package ru.lorrenia.auth.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the lookup fails.
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.user_login_edit_text, "field 'mEmailView'", EditText.class);
    // These two are plain View lookups with no type check, matching their View field types.
    target.mLoginFormView = Utils.findRequiredView(source, R.id.login_form, "field 'mLoginFormView'");
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.user_password_edit_text, "field 'mPasswordView'", EditText.class);
    target.mSignInButton = Utils.findRequiredViewAsType(source, R.id.signin_job_button, "field 'mSignInButton'", Button.class);
    target.mSignUpButton = Utils.findRequiredViewAsType(source, R.id.signup_job_button, "field 'mSignUpButton'", Button.class);
    target.mRecoverPasswordButton = Utils.findRequiredViewAsType(source, R.id.recover_password_button, "field 'mRecoverPasswordButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeated call is caught by the check above.
    this.target = null;

    target.mEmailView = null;
    target.mLoginFormView = null;
    target.mProgressView = null;
    target.mPasswordView = null;
    target.mSignInButton = null;
    target.mSignUpButton = null;
    target.mRecoverPasswordButton = null;
  }
}
