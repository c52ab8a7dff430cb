/*
 * Attaches TourGeoMVPFragment's two @BindView fields to views found under the given root view, and
 * sets them back to null on unbind.
 */
package ru.lorrenia.tour.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class TourGeoMVPFragment_ViewBinding implements Unbinder {
  private TourGeoMVPFragment target;

  @UiThread
  public TourGeoMVPFragment_ViewBinding(TourGeoMVPFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.mCityEditText = Utils.findRequiredViewAsType(source, R.id.city_text, "field 'mCityEditText'", EditText.class);
    target.mSearchLocation = Utils.findRequiredViewAsType(source, R.id.search_location, "field 'mSearchLocation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TourGeoMVPFragment target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCityEditText = null;
    target.mSearchLocation = null;
  }
}
