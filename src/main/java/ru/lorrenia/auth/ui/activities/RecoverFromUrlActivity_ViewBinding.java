/*
 * Finds the two password inputs and the submit button of RecoverFromUrlActivity by id, stores them
 * in its fields, and clears them on unbind.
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

//CHECKSTYLE:OFF
public class RecoverFromUrlActivity_ViewBinding implements Unbinder {
  private RecoverFromUrlActivity target;

  @UiThread
  public RecoverFromUrlActivity_ViewBinding(RecoverFromUrlActivity target) {
    // Uses the window decor view as the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoverFromUrlActivity_ViewBinding(RecoverFromUrlActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an EditText, and names the field in the
    // message.
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPassword'", EditText.class);
    target.mRepeatPassword = Utils.findRequiredViewAsType(source, R.id.repeat_password, "field 'mRepeatPassword'", EditText.class);
    target.mRecoverPassword = Utils.findRequiredViewAsType(source, R.id.recover_password, "field 'mRecoverPassword'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoverFromUrlActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewPassword = null;
    target.mRepeatPassword = null;
    target.mRecoverPassword = null;
  }
}
