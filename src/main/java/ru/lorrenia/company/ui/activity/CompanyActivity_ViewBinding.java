/*
 * Connects CompanyActivity's four view fields to views in the layout and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument one looks up each id
 * under the given view and assigns it to its field, checking the type where a FrameLayout or
 * Button is needed. unbind nulls those fields and forgets the target, so it can run only once.
 */
package ru.lorrenia.company.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class CompanyActivity_ViewBinding implements Unbinder {
    private CompanyActivity target;

    @UiThread
    public CompanyActivity_ViewBinding(CompanyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyActivity_ViewBinding(CompanyActivity target, View source) {
        this.target = target;

        target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
        target.mDetails = Utils.findRequiredViewAsType(source, R.id.activity_frame_layout_details, "field 'mDetails'", FrameLayout.class);
        target.mLostConnection = Utils.findRequiredView(source, R.id.message, "field 'mLostConnection'");
        target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.action_retry, "field 'mRetryButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyActivity target = this.target;
        // A second unbind throws here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressView = null;
        target.mDetails = null;
        target.mLostConnection = null;
        target.mRetryButton = null;
    }
}
