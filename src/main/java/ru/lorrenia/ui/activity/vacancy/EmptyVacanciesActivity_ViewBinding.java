/*
 * Binds the activity's mViewEmpty field to the view with id R.id.empty, which by default is looked
 * up under the window's decor view, and clears it again in unbind. The target is set to null on
 * the first unbind, so a second call throws IllegalStateException.
 */
package ru.lorrenia.ui.activity.vacancy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class EmptyVacanciesActivity_ViewBinding implements Unbinder {
  private EmptyVacanciesActivity target;

  @UiThread
  public EmptyVacanciesActivity_ViewBinding(EmptyVacanciesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmptyVacanciesActivity_ViewBinding(EmptyVacanciesActivity target, View source) {
    this.target = target;

    target.mViewEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mViewEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyVacanciesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewEmpty = null;
  }
}
