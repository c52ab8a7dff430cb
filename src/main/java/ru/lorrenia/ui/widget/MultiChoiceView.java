/*
 * Two-line row built on TwoLineView. The first line shows the title, and the second shows either a
 * default text or the values checked in a MultiChoiceDialogFragment. Tapping the row hides the
 * soft keyboard and opens a new dialog with the stored manager, dictionary key, title and checked
 * list. The dialog's result is sent to the optional ChangeChoiceListener and then stored and
 * displayed. setMenuManager and setManager both set the same manager field.
 */
package ru.lorrenia.ui.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.manager.ManagerDialogInterface;
import ru.lorrenia.ui.fragments.dialog.MultiChoiceDialogFragment;
import ru.lorrenia.util.UIUtils;

public class MultiChoiceView extends TwoLineView implements
        View.OnClickListener,
        MultiChoiceDialogFragment.DialogListener {
    private Context mContext;
    private String mDialogData; // this identifier for load of the dictionary
    private String mTitle; // this is the title for dialog fragment
    private String mDefaultSecondTitle; // this is default title for empty is not selected
    private boolean isCaps = false; // boolean for upper case
    private ManagerDialogInterface<? extends DialogData> mManager;
    /**
     * Null until set; it is passed to each new dialog so earlier choices appear pre-checked.
     */
    private List<DialogData> mCheckedItems;

    /**
     * Optional; when it is null, confirmed choices are only stored and displayed.
     */
    private ChangeChoiceListener mChangeChoiceListener;
    // ---- Constructors -----------------------------------------------------------------------
    public MultiChoiceView(Context context) {
        super(context);
        init(context);
    }

    public MultiChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void setContentDescription(CharSequence contentDescription) {
        super.setContentDescription(contentDescription);
    }

    // ---- Public methods ---------------------------------------------------------------------
    public void setChengeChoiceListener(ChangeChoiceListener chengeChoiceListener) {
        mChangeChoiceListener = chengeChoiceListener;
    }

    public void setMenuManager(ManagerDialogInterface<? extends DialogData> manager) {
        mManager = manager;
    }

    // ---- Private methods --------------------------------------------------------------------
    private void init(Context context) {
        mContext = context;
        // The row is its own click listener; setting a different listener replaces the dialog
        // opening.
        setOnClickListener(this);
    }

    public void setDictionary(String dialogData) {
        mDialogData = dialogData;
    }

    public void setTitle(String title) {
        mTitle = title;
        // Also written to the first line, unlike the plain text view variant that only uses it for
        // the dialog.
        setFirstTitle(title);
    }

    public void setDefaultSecondTitle(String title) {
        mDefaultSecondTitle = title;
        showNewSecondTitle();
    }

    public List<DialogData> getCheckedItems() {
        return mCheckedItems;
    }

    public void setCheckedItems(List<DialogData> mCheckedItems) {
        this.mCheckedItems = mCheckedItems;
        showNewSecondTitle();
    }

    @Override
    public void
    onDialogPositiveClick(List<DialogData> checked) {
        // The listener runs before the list is stored, so getCheckedItems still returns the
        // previous choice inside change.
        if (mChangeChoiceListener != null)
            mChangeChoiceListener.change(checked);
        mCheckedItems = checked;
        showNewSecondTitle();
    }

    @Override
    public void onClick(View v) {
        // The constructor's context must be a FragmentActivity, or this cast throws.
        FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        MultiChoiceDialogFragment dialog = new MultiChoiceDialogFragment();
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed before the dialog opens, using the tapped view's window token.
        if (imm.isActive())
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // hide virtual keyboard
        dialog.setTitle(mTitle);
        dialog.setManager(mManager);
        dialog.setCheckedItems(mCheckedItems);
        dialog.setDialogData(mDialogData);
        dialog.setDialogListener(this);
        dialog.show(fragmentManager, null);
    }

    /**
     * Takes a raw-typed manager and assigns the same field as setMenuManager.
     */
    public void setManager(ManagerDialogInterface manager) {
        this.mManager = manager;
    }

    private void showNewSecondTitle() {
        // Both null and empty lists show mDefaultSecondTitle, which may itself still be null.
        if (mCheckedItems == null || mCheckedItems.size() == 0) {
            super.setSecondTitle(mDefaultSecondTitle);
        } else {
            String secondTitle = getSecondTitleString(mCheckedItems);
            super.setSecondTitle(secondTitle);
        }
    }

    /**
     * There is no way to turn it off again; it takes effect at the next showNewSecondTitle call.
     */
    public void setCaps() {
        isCaps = true;
    }

    private String getSecondTitleString(List<DialogData> items) {
        StringBuilder result = new StringBuilder();
        // Joins the values with ", " and adds no separator after the last. With caps on, each
        // value is lowercased and passed through UIUtils.firstUpperCase. Values x and y give "x,
        // y".
        for (int i = 0; i < items.size(); i++) {
            DialogData entity = items.get(i);
            String val;
            if (isCaps) {
                val = UIUtils.firstUpperCase(entity.getValue().toLowerCase());
            } else {
                val = entity.getValue();
            }
            result.append(val);
            if (items.size() - 1 > i) {
                result.append(", ");
            }
        }
        return result.toString();
    }

    /**
     * Called with the newly confirmed list each time the dialog is confirmed.
     */
    public interface ChangeChoiceListener {
        void change(List<DialogData> checked);
    }
}
