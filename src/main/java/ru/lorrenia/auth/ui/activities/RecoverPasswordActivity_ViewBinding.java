/*
 * Finds the seven views of RecoverPasswordActivity by id, stores them in its fields, and resets
 * them all to null on unbind.
 */
package ru.lorrenia.auth.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

//CHECKSTYLE:OFF
public class RecoverPasswordActivity_ViewBinding implements Unbinder {
  private RecoverPasswordActivity target;

  @UiThread
  public RecoverPasswordActivity_ViewBinding(RecoverPasswordActivity target) {
    // Searches the whole window decor view, so this constructor only works after the layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoverPasswordActivity_ViewBinding(RecoverPasswordActivity target, View source) {
    this.target = target;

    // findRequiredView only requires the id to exist. No type check is made, so these two fields
    // receive a plain View.
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mRecoverPasswordFormView = Utils.findRequiredView(source, R.id.recover_password_form, "field 'mRecoverPasswordFormView'");
    // Throws if the id is absent or the view has another type, and quotes the field name in the
    // error.
    target.mRecoverPasswordButton = Utils.findRequiredViewAsType(source, R.id.recover_password, "field 'mRecoverPasswordButton'", Button.class);
    target.mEmailPasswordText = Utils.findRequiredViewAsType(source, R.id.email_password, "field 'mEmailPasswordText'", EditText.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", TextView.class);
    target.mIHaveCode = Utils.findRequiredViewAsType(source, R.id.i_have_code, "field 'mIHaveCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoverPasswordActivity target = this.target;
    // A second unbind throws because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity from holding its views after unbind.
    target.mProgressView = null;
    target.mRecoverPasswordFormView = null;
    target.mRecoverPasswordButton = null;
    target.mEmailPasswordText = null;
    target.mLlInfo = null;
    target.mInfo = null;
    target.mIHaveCode = null;
  }
}
