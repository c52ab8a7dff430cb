/*
 * Assigns ChoiceResumeFragment's six @BindView fields from the inflated layout and clears them
 * again later. The constructor looks up each view by id and uses the quoted field name to report a
 * lookup that fails. unbind sets the same fields to null and can be called only once.
 */
package ru.lorrenia.resume.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class ChoiceResumeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings are already released.
   */
  private ChoiceResumeFragment target;

  @UiThread
  public ChoiceResumeFragment_ViewBinding(ChoiceResumeFragment target, View source) {
    this.target = target;

    // The typed lookup also checks that the found view is a SwipeRefreshLayout.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mEmptyResume = Utils.findRequiredView(source, R.id.empty_resume, "field 'mEmptyResume'");
    target.mCreateResumeButton = Utils.findRequiredView(source, R.id.create_resume_button, "field 'mCreateResumeButton'");
    target.mAddResumeButton = Utils.findRequiredView(source, R.id.add_resume_button, "field 'mAddResumeButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceResumeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any repeat call fails the check
    // above.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mProgress = null;
    target.mContent = null;
    target.mEmptyResume = null;
    target.mCreateResumeButton = null;
    target.mAddResumeButton = null;
  }
}
