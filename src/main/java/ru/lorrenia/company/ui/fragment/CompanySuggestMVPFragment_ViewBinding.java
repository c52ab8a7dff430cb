/*
 * Binds views of a fragment's layout into its fields and clears them again. The constructor finds
 * each view in the root view by id and stores it on the target, and unbind nulls those fields and
 * may run once per binding.
 */
package ru.lorrenia.company.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class CompanySuggestMVPFragment_ViewBinding implements Unbinder {
    private CompanySuggestMVPFragment target;

    @UiThread
    public CompanySuggestMVPFragment_ViewBinding(CompanySuggestMVPFragment target, View source) {
        this.target = target;

        // The text field comes from the view with id search_city_view, and a required lookup fails
        // rather than leaving the field null.
        target.mSearchCompanyView = Utils.findRequiredViewAsType(source, R.id.search_city_view, "field 'mSearchCompanyView'", EditText.class);
        target.mClearEditText = Utils.findRequiredView(source, R.id.clear_edit_text, "field 'mClearEditText'");
        target.mHomeButton = Utils.findRequiredView(source, R.id.home_button, "field 'mHomeButton'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanySuggestMVPFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchCompanyView = null;
        target.mClearEditText = null;
        target.mHomeButton = null;
    }
}
