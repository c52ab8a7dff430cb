/*
 * Connects the fragment's four annotated view fields to views in the inflated layout and later
 * clears them. The constructor looks up each id in source, and a missing view fails the lookup
 * with a message naming the field. unbind nulls the fields.
 */
package ru.lorrenia.contacts.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class ContactListFragment_ViewBinding implements Unbinder {

    private ContactListFragment target;

    @UiThread
    public ContactListFragment_ViewBinding(ContactListFragment target, View source) {
        this.target = target;

        target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mTryAgainButton = Utils.findRequiredView(source, R.id.action_retry, "field 'mTryAgainButton'");
        target.mEmptyListText = Utils.findRequiredViewAsType(source, R.id.empty_list_chat_text, "field 'mEmptyListText'", TextView.class);
        target.mCreateNewText = Utils.findRequiredViewAsType(source, R.id.create_new_text, "field 'mCreateNewText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactListFragment target = this.target;
        // target is nulled right after this check, so a second unbind throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment keeps no view references after unbind; using these fields afterwards finds
        // null.
        target.mProgress = null;
        target.mTryAgainButton = null;
        target.mEmptyListText = null;
        target.mCreateNewText = null;
    }
}
