/*
 * Connects EditSocialsFragment's seven view fields to views in the inflated layout and clears them
 * again. The constructor looks up each id under the given root view; unbind nulls the same fields
 * and the stored target.
 */
package ru.lorrenia.profile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class EditSocialsFragment_ViewBinding implements Unbinder {
  private EditSocialsFragment target;

  @UiThread
  public EditSocialsFragment_ViewBinding(EditSocialsFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent under source, naming the field in its message.
    // A layout missing any of these ids therefore fails at bind time.
    target.mVkBlock = Utils.findRequiredView(source, R.id.vk_block, "field 'mVkBlock'");
    target.mFbBlock = Utils.findRequiredView(source, R.id.fb_block, "field 'mFbBlock'");
    target.mLdBlock = Utils.findRequiredView(source, R.id.ld_block, "field 'mLdBlock'");
    target.mTwBlock = Utils.findRequiredView(source, R.id.tw_block, "field 'mTwBlock'");
    target.mMkBlock = Utils.findRequiredView(source, R.id.mk_block, "field 'mMkBlock'");
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mSocialsBlock = Utils.findRequiredView(source, R.id.socials_block, "field 'mSocialsBlock'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSocialsFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVkBlock = null;
    target.mFbBlock = null;
    target.mLdBlock = null;
    target.mTwBlock = null;
    target.mMkBlock = null;
    target.mProgress = null;
    target.mSocialsBlock = null;
  }
}
