/*
 * A single-choice row built on TwoLineView: the title goes on the first line, and the selected
 * value or the default text on the second. A click opens a SingleChoiceDialogFragment configured
 * from the stored fields. onDialogPositiveClick reports the choice to an optional
 * ChangeChoiceListener, then stores and shows it. toDefault clears the choice back to the default
 * text.
 */
package ru.lorrenia.ui.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;

import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.manager.ManagerDialogInterface;
import ru.lorrenia.ui.fragments.dialog.SingleChoiceDialogFragment;

public class SingleChoiceView extends TwoLineView implements View.OnClickListener, SingleChoiceDialogFragment.DialogListener{

    private DialogData mSelectedItem;
    private String mTitle;
    private Context mContext;
    private String mDialogData;
    private String mDefaultSecondTitle;
    private ManagerDialogInterface mManager;
    private ChangeChoiceListener mChangeChoiceListener;

    /**
     * Called before mSelectedItem is updated, so getSelectedItem inside change still returns the
     * previous item.
     */
    public interface ChangeChoiceListener{
        void change(DialogData dictionary);
    }

    /**
     * Holds one listener; a new call replaces the old one, and null turns notification off.
     */
    public void setChengeChoiceListener(ChangeChoiceListener listener){
        mChangeChoiceListener = listener;
    }

    public SingleChoiceView(Context context) {
        super(context);
        init(context);
    }

    public SingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * setOnClickListener resolves to TwoLineView's override, so clicks are taken on its inner
     * container. That container already exists here because TwoLineView's constructor has run.
     */
    private void init(Context context){
        mContext = context;

        setOnClickListener(this);
    }

    public void setManager(ManagerDialogInterface manager){
        mManager = manager;
    }

    public void setDialogData(String dialogData){
        mDialogData = dialogData;
    }

    /**
     * Used both as the dialog title and as the first line's text.
     */
    public void setTitle(String title){
        mTitle = title;
        super.setFirstTitle(mTitle);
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
        // Needs mContext to be a FragmentActivity, or the cast throws.
        FragmentManager fm = ((FragmentActivity)mContext).getSupportFragmentManager();
        SingleChoiceDialogFragment fragment = new SingleChoiceDialogFragment();
        fragment.setDialogListener(this);
        fragment.setManager(mManager);
        fragment.setTitle(mTitle);
        fragment.setDialogData(mSelectedItem);
        fragment.setDialogData(mDialogData);
        fragment.setDefaultValue(mDefaultSecondTitle);
        fragment.show(fm, null);
    }

    /**
     * Draws on the second line of TwoLineView rather than on a text view of its own.
     */
    private void showSecondTitle(){
        if (mSelectedItem != null) {
            super.setSecondTitle(mSelectedItem.getValue());
        } else {
            super.setSecondTitle(mDefaultSecondTitle);
        }
    }

    @Override
    public void onDialogPositiveClick(DialogData dictionary) {
        if (mChangeChoiceListener != null) {
            mChangeChoiceListener.change(dictionary);
        }

        mSelectedItem = dictionary;

        showSecondTitle();
    }

    /**
     * Does not notify mChangeChoiceListener; only dialog choices do.
     */
    public void toDefault(){
        mSelectedItem = null;

        showSecondTitle();
    }
}
