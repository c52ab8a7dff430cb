/*
 * Text view that opens a MultiChoiceDialogFragment when tapped and then shows the items confirmed
 * there. The manager, dictionary key, dialog title and current checked list are stored through
 * setters and handed to a new dialog on each click. The dialog reports back through
 * onDialogPositiveClick, and the text becomes either the default text or the checked values joined
 * with commas. setCheckedItems and setDefaultSecondTitle redraw immediately, while setCaps only
 * affects later redraws.
 */
package ru.lorrenia.ui.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.manager.ManagerDialogInterface;
import ru.lorrenia.ui.fragments.dialog.MultiChoiceDialogFragment;
import ru.lorrenia.util.UIUtils;

public class MultiChoiceSimpleView extends AppCompatTextView implements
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

    // ---- Constructors -----------------------------------------------------------------------
    public MultiChoiceSimpleView(Context context) {
        super(context);
        init(context);
    }

    public MultiChoiceSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiChoiceSimpleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // ---- Public methods ---------------------------------------------------------------------
    public void setMenuManager(ManagerDialogInterface<? extends DialogData> manager) {
        mManager = manager;
    }

    // ---- Private methods --------------------------------------------------------------------
    private void init(Context context) {
        mContext = context;
        // The view is its own click listener, so any other listener set on it later replaces the
        // dialog opening.
        setOnClickListener(this);
    }

    public void setDictionary(String dialogData) {
        mDialogData = dialogData;
    }

    /**
     * Used only as the dialog's title; it is never shown in this view.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * There is no way to turn it off again. It takes effect at the next redraw, so call it before
     * setCheckedItems or setDefaultSecondTitle.
     */
    public void setCaps() {
        isCaps = true;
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
        // The list from the dialog replaces the stored one, which the next click passes back to a
        // new dialog.
        mCheckedItems = checked;
        showNewSecondTitle();
    }

    @Override
    public void onClick(View v) {
        // The context passed to the constructor must be a FragmentActivity, or this cast throws.
        FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        MultiChoiceDialogFragment dialog = new MultiChoiceDialogFragment();
        dialog.setTitle(mTitle);
        dialog.setManager(mManager);
        dialog.setCheckedItems(mCheckedItems);
        dialog.setDialogData(mDialogData);
        dialog.setDialogListener(this);
        dialog.show(fragmentManager, null);
    }

    private void showNewSecondTitle() {
        // Both null and empty lists show mDefaultSecondTitle, which may itself still be null if it
        // was never set.
        if (mCheckedItems == null || mCheckedItems.size() == 0) {
            super.setText(mDefaultSecondTitle);
        } else {
            String secondTitle = getSecondTitleString(mCheckedItems);
            super.setText(secondTitle);
        }
    }

    private String getSecondTitleString(List<DialogData> items) {
        StringBuilder result = new StringBuilder();
        // Joins the values with ", " and adds no separator after the last. With caps on, each
        // value is lowercased and then passed through UIUtils.firstUpperCase. Three items a, b, c
        // give "a, b, c".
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

}
