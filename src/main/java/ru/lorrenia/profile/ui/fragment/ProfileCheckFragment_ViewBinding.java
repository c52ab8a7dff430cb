/*
 * Looks up the four views in the fragment's inflated layout and assigns them to its fields; unbind
 * sets those fields back to null. ProfileCheckFragment gets this object from ButterKnife.bind in
 * onViewCreated and calls unbind in onDestroyView.
 */
package ru.lorrenia.profile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class ProfileCheckFragment_ViewBinding implements Unbinder {
    private ProfileCheckFragment target;

    @UiThread
    public ProfileCheckFragment_ViewBinding(ProfileCheckFragment target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing from the layout, and the error message
        // names the field.
        target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mLostConnection = Utils.findRequiredView(source, R.id.message, "field 'mLostConnection'");
        target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
        // This lookup also checks that the found view is a Button.
        target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.action_retry, "field 'mRetryButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileCheckFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields, so a second unbind throws IllegalStateException.
        this.target = null;

        target.mProgress = null;
        target.mLostConnection = null;
        target.mContainer = null;
        target.mRetryButton = null;
    }
}
