/*
 * Copies three views of an inflated layout into fields of an EditProfileCoursesFragment in the
 * constructor, and sets the same fields back to null in unbind, so the fragment holds the views
 * only between the two calls.
 */
package ru.lorrenia.profile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

/**
 * Binds the refresh layout, progress and add button of the course list; a missing id or a view of
 * another type fails at bind time.
 */
public class EditProfileCoursesFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the check in unbind tests exactly this.
   */
  private EditProfileCoursesFragment target;

  @UiThread
  public EditProfileCoursesFragment_ViewBinding(EditProfileCoursesFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // No type check here: any view carrying the progress id is accepted as a plain View.
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mAddCourseButton = Utils.findRequiredViewAsType(source, R.id.add_fab, "field 'mAddCourseButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileCoursesFragment target = this.target;
    // Clearing twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mProgress = null;
    target.mAddCourseButton = null;
  }
}
