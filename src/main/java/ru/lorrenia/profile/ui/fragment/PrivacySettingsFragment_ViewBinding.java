/*
 * Connects the fragment's view fields to views in its layout and releases them afterwards. The
 * constructor looks up the progress view, the radio container and both radio buttons by ID inside
 * the given root view. unbind sets every field back to null so the fragment no longer holds the
 * view tree.
 */
package ru.lorrenia.profile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class PrivacySettingsFragment_ViewBinding implements Unbinder {
    private PrivacySettingsFragment target;

    @UiThread
    public PrivacySettingsFragment_ViewBinding(PrivacySettingsFragment target, View source) {
        this.target = target;

        target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mRadioButtons = Utils.findRequiredView(source, R.id.radio_buttons, "field 'mRadioButtons'");
        // Typed lookups throw if the ID is missing or the view is not a RadioButton.
        target.mHideRadio = Utils.findRequiredViewAsType(source, R.id.hide_radio, "field 'mHideRadio'", RadioButton.class);
        target.mShowAllRadio = Utils.findRequiredViewAsType(source, R.id.show_all_radio, "field 'mShowAllRadio'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacySettingsFragment target = this.target;
        // A second call throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgress = null;
        target.mRadioButtons = null;
        target.mHideRadio = null;
        target.mShowAllRadio = null;
    }
}
