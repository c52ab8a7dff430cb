/*
 * Connects the fragment's view fields to views in its layout and later releases them. The
 * constructor looks each view up by ID inside the given root view, and unbind sets the fields back
 * to null so the fragment stops referencing that view tree.
 */
package ru.lorrenia.profile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class EducationSuggestFragment_ViewBinding implements Unbinder {
    private EducationSuggestFragment target;

    @UiThread
    public EducationSuggestFragment_ViewBinding(EducationSuggestFragment target, View source) {
        this.target = target;

        // Required lookups throw when the ID is missing or has the wrong type, so a layout
        // mismatch fails at bind time.
        target.mSearchInstitutionView = Utils.findRequiredViewAsType(source, R.id.search_city_view, "field 'mSearchInstitutionView'", EditText.class);
        target.mClearEditText = Utils.findRequiredView(source, R.id.clear_edit_text, "field 'mClearEditText'");
        target.mHomeButton = Utils.findRequiredView(source, R.id.home_button, "field 'mHomeButton'");
    }

    @Override
    @CallSuper
    public void unbind() {
        EducationSuggestFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchInstitutionView = null;
        target.mClearEditText = null;
        target.mHomeButton = null;
    }
}
