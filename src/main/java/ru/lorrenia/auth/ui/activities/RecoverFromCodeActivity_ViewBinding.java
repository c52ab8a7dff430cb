/*
 * Finds the four views of RecoverFromCodeActivity by id, stores them in its fields, and clears
 * them again on unbind.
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
public class RecoverFromCodeActivity_ViewBinding implements Unbinder {
  private RecoverFromCodeActivity target;

  @UiThread
  public RecoverFromCodeActivity_ViewBinding(RecoverFromCodeActivity target) {
    // Searches the whole window decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoverFromCodeActivity_ViewBinding(RecoverFromCodeActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has a different type, and the quoted field name
    // appears in that message.
    target.mCodeRecover = Utils.findRequiredViewAsType(source, R.id.code_recover, "field 'mCodeRecover'", EditText.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPassword'", EditText.class);
    target.mRepeatPassword = Utils.findRequiredViewAsType(source, R.id.repeat_password, "field 'mRepeatPassword'", EditText.class);
    target.mChangePassword = Utils.findRequiredViewAsType(source, R.id.change_password, "field 'mChangePassword'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoverFromCodeActivity target = this.target;
    // Clearing target before the fields makes unbind one-shot, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeRecover = null;
    target.mNewPassword = null;
    target.mRepeatPassword = null;
    target.mChangePassword = null;
  }
}
