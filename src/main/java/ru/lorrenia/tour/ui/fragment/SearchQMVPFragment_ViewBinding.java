/*
 * Looks up the three views SearchQMVPFragment marks with @BindView in an inflated layout and
 * stores them in its fields, and on unbind clears those fields so the fragment no longer holds the
 * views.
 */
package ru.lorrenia.tour.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class SearchQMVPFragment_ViewBinding implements Unbinder {
  private SearchQMVPFragment target;

  @UiThread
  public SearchQMVPFragment_ViewBinding(SearchQMVPFragment target, View source) {
    this.target = target;

    // Required lookups: if an id is missing from the layout, Butter Knife throws here instead of
    // leaving the field null.
    target.mSearchQView = Utils.findRequiredViewAsType(source, R.id.search_city_view, "field 'mSearchQView'", EditText.class);
    target.mClearEditText = Utils.findRequiredView(source, R.id.clear_edit_text, "field 'mClearEditText'");
    target.mHomeButton = Utils.findRequiredView(source, R.id.home_button, "field 'mHomeButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchQMVPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind fail with the exception above.
    this.target = null;

    target.mSearchQView = null;
    target.mClearEditText = null;
    target.mHomeButton = null;
  }
}
