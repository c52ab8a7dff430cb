/*
 * Finds the cancel and retry views in the given root and stores them into the fragment's fields;
 * findRequiredView fails if either is missing. unbind nulls both fields and drops the target.
 */
package ru.lorrenia.chats.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class CreateChatFragment_ViewBinding implements Unbinder {
  private CreateChatFragment target;

  @UiThread
  public CreateChatFragment_ViewBinding(CreateChatFragment target, View source) {
    this.target = target;

    target.mCancelButton = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'");
    target.mTryAgainButton = Utils.findRequiredView(source, R.id.action_retry, "field 'mTryAgainButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateChatFragment target = this.target;
    // A second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelButton = null;
    target.mTryAgainButton = null;
  }
}
