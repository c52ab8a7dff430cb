/*
 * Wires the five view fields of ChoiceRubricMVPActivity. The constructors look up each view by id
 * under a root view and store it on the activity. unbind nulls the same fields so the activity
 * stops referencing the views.
 */
package ru.lorrenia.resume.ui.activity.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class ChoiceRubricMVPActivity_ViewBinding implements Unbinder {
  private ChoiceRubricMVPActivity target;

  @UiThread
  public ChoiceRubricMVPActivity_ViewBinding(ChoiceRubricMVPActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceRubricMVPActivity_ViewBinding(ChoiceRubricMVPActivity target, View source) {
    this.target = target;

    // findRequiredView throws, naming the field, when the id is missing from the layout.
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mListView'", ListView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mHomeButton = Utils.findRequiredView(source, R.id.home_button, "field 'mHomeButton'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceRubricMVPActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressView = null;
    target.mListView = null;
    target.mEmpty = null;
    target.mHomeButton = null;
    target.mToolbar = null;
  }
}
