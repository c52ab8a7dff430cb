/*
 * Finds the fragment's three views in the inflated layout, assigns them to its fields, and clears
 * them again on unbind. Each lookup throws if the id is missing, and the refresh layout lookup
 * also throws if the view is of the wrong type. unbind works only once: a second call finds target
 * null and throws IllegalStateException.
 */
package ru.lorrenia.tour.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class DistrictsMVPFragment_ViewBinding implements Unbinder {
  private DistrictsMVPFragment target;

  @UiThread
  public DistrictsMVPFragment_ViewBinding(DistrictsMVPFragment target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when the lookup fails.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
    target.mActionRetry = Utils.findRequiredView(source, R.id.action_retry, "field 'mActionRetry'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DistrictsMVPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call fail.
    this.target = null;

    target.mRefreshLayout = null;
    target.mContentView = null;
    target.mActionRetry = null;
  }
}
