/*
 * Wires nine views of the resumes screen into a ResumesMainMVPFragment: pager and tabs, the header
 * with name, photo and profile area, the collapsing toolbar and app bar, the progress view and the
 * add button. The constructor sets them all; unbind sets the same nine fields to null and releases
 * the fragment, after which a further unbind throws.
 */
package ru.lorrenia.resume.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

/**
 * Binds the header, tabs, pager and add button of the resumes screen. Each lookup is required, so
 * a missing id throws while binding.
 */
public class ResumesMainMVPFragment_ViewBinding implements Unbinder {
  private ResumesMainMVPFragment target;

  @UiThread
  public ResumesMainMVPFragment_ViewBinding(ResumesMainMVPFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    // progress and profile are taken as plain Views; the other seven are cast and must match their
    // declared types.
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", ImageView.class);
    target.mProfile = Utils.findRequiredView(source, R.id.profile, "field 'mProfile'");
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.htab_collapse_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // The field named mContent receives the app_bar view, typed AppBarLayout.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mContent'", AppBarLayout.class);
    target.mAddResumeButton = Utils.findRequiredViewAsType(source, R.id.add_resume_fab, "field 'mAddResumeButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumesMainMVPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the null check above is what guards against a
    // repeat.
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mProgress = null;
    target.mUserName = null;
    target.mPhoto = null;
    target.mProfile = null;
    target.mCollapsingToolbarLayout = null;
    target.mContent = null;
    target.mAddResumeButton = null;
  }
}
