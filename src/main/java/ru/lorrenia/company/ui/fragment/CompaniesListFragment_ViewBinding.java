/*
 * Binds and releases the view fields of CompaniesListFragment for ButterKnife. The constructor
 * looks up each id in the source view and assigns it to the fragment. unbind nulls the same
 * fields. The fragment keeps the Unbinder from ButterKnife.bind and calls it in onDestroyView.
 */
package ru.lorrenia.company.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class CompaniesListFragment_ViewBinding implements Unbinder {
  private CompaniesListFragment target;

  @UiThread
  public CompaniesListFragment_ViewBinding(CompaniesListFragment target, View source) {
    this.target = target;

    // Utils throws with the field description when the id is absent, or, for the typed lookups,
    // when the view is of another class.
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mLostConnection = Utils.findRequiredView(source, R.id.message, "field 'mLostConnection'");
    target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.action_retry, "field 'mRetryButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompaniesListFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed view hierarchy be collected while the fragment
    // instance lives on.
    target.mProgressView = null;
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
    target.mEmpty = null;
    target.mLostConnection = null;
    target.mRetryButton = null;
  }
}
