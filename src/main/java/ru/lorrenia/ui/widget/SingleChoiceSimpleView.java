/*
 * A text view that shows one selected value and opens a SingleChoiceDialogFragment on click to
 * change it. Setters store the manager, dialog title, data string and default text ahead of the
 * click. The shown text is the selected item's value, or the default text while nothing is
 * selected. The dialog reports a choice through onDialogPositiveClick, which updates both the
 * selection and the text.
 */
package ru.lorrenia.ui.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.manager.ManagerDialogInterface;
import ru.lorrenia.ui.fragments.dialog.SingleChoiceDialogFragment;

public class SingleChoiceSimpleView extends AppCompatTextView implements View.OnClickListener, SingleChoiceDialogFragment.DialogListener{

    private DialogData mSelectedItem;
    private String mTitle;
    private Context mContext;
    private String mDialogData;
    private String mDefaultSecondTitle;
    private ManagerDialogInterface mManaget;

    public SingleChoiceSimpleView(Context context) {
        super(context);
        init(context);
    }

    public SingleChoiceSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleChoiceSimpleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * onClick casts mContext to FragmentActivity, so the view must be created with such an
     * activity as its context or a click throws ClassCastException.
     */
    private void init(Context context){
        mContext = context;

        setOnClickListener(this);
    }

    public void setManager(ManagerDialogInterface manager){
        mManaget = manager;
    }

    public void setDialogData(String dialogData){
        mDialogData = dialogData;
    }

    /**
     * Only stored for the dialog; unlike setDefaultSecondTitle, it does not change the shown text.
     */
    public void setTitle(String string){
        mTitle = string;
    }
    public void setDefaultSecondTitle(String defaultSecondTitle){
        mDefaultSecondTitle = defaultSecondTitle;
        showSecondTitle();
    }

    public DialogData getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(DialogData selectedItem){
        mSelectedItem = selectedItem;

        showSecondTitle();
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = ((FragmentActivity)mContext).getSupportFragmentManager();
        SingleChoiceDialogFragment fragment = new SingleChoiceDialogFragment();
        fragment.setDialogListener(this);
        fragment.setManager(mManaget);
        fragment.setTitle(mTitle);
        // The current selection and the data string reach the dialog through two setDialogData
        // overloads.
        fragment.setDialogData(mSelectedItem);
        fragment.setDialogData(mDialogData);
        fragment.setDefaultValue(mDefaultSecondTitle);
        fragment.show(fm, null);
    }

    /**
     * With neither a selection nor a default, setText receives null and the view shows empty text.
     */
    private void showSecondTitle(){
        if (mSelectedItem != null) {
            super.setText(mSelectedItem.getValue());
        } else {
            super.setText(mDefaultSecondTitle);
        }
    }

    /**
     * Replaces the selection and redraws; no outside listener is told, unlike SingleChoiceView.
     */
    @Override
    public void onDialogPositiveClick(DialogData dictionary) {
        mSelectedItem = dictionary;

        showSecondTitle();
    }
}
