/*
 * Finds the fragment's three views in the inflated layout, assigns them to its fields, and clears
 * them again on unbind. Each lookup throws if the id is missing, and the search field lookup also
 * throws if the view is not an EditText. unbind works only once: a second call finds target null
 * and throws IllegalStateException.
 */
package ru.lorrenia.tour.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class SearchGeoMVPFragment_ViewBinding implements Unbinder {
  private SearchGeoMVPFragment target;

  @UiThread
  public SearchGeoMVPFragment_ViewBinding(SearchGeoMVPFragment target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when the lookup fails.
    target.mSearchCityView = Utils.findRequiredViewAsType(source, R.id.search_city_view, "field 'mSearchCityView'", EditText.class);
    target.mClearEditText = Utils.findRequiredView(source, R.id.clear_edit_text, "field 'mClearEditText'");
    target.mHomeButton = Utils.findRequiredView(source, R.id.home_button, "field 'mHomeButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGeoMVPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call fail.
    this.target = null;

    target.mSearchCityView = null;
    target.mClearEditText = null;
    target.mHomeButton = null;
  }
}
