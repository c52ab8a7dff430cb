/*
 * Takes four views from the root passed in and assigns them to a ResumesMVPFragment, two as plain
 * Views and two cast to their widget types; unbind reverses this, nulling all four fields and
 * forgetting the fragment.
 */
package ru.lorrenia.resume.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

/**
 * Binds the four views of a resume tab. Each lookup is required, so a missing id throws while
 * binding.
 */
public class ResumesMVPFragment_ViewBinding implements Unbinder {
  private ResumesMVPFragment target;

  @UiThread
  public ResumesMVPFragment_ViewBinding(ResumesMVPFragment target, View source) {
    this.target = target;

    // The empty-state and content views are bound as plain Views with no type check.
    target.mEmptyResume = Utils.findRequiredView(source, R.id.empty_resume, "field 'mEmptyResume'");
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyListMessage = Utils.findRequiredViewAsType(source, R.id.empty_list_text, "field 'mEmptyListMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumesMVPFragment target = this.target;
    // Throws on a second unbind, since the fragment reference was already dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyResume = null;
    target.mContent = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyListMessage = null;
  }
}
