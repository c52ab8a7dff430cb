/*
 * Two dependent pickers, rubrics and specialities, each shown as a TwoLineView row that opens a
 * multi-choice dialog backed by DictionariesManager. Confirming rubrics always clears the chosen
 * specialities. The speciality row is shown only when exactly one rubric is chosen, and that
 * rubric's identifier becomes the parent filter for the speciality dialog. Each confirmed choice
 * updates the row's second line and then notifies its optional listener. When restoring state,
 * setRubricsChecked must run before setSpecialitiesChecked, because the rubric path clears the
 * specialities.
 */
package ru.lorrenia.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import java.util.List;

import ru.lorrenia.R;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.manager.DictionariesManager;
import ru.lorrenia.ui.fragments.dialog.MultiChoiceDialogFragment;

public class RubricsAndSpecialityView extends LinearLayout {
    private List<DialogData> mRubricsChecked;
    private List<DialogData> mSpecialitiesChecked;
    /**
     * Optional; called after every confirmed rubric choice, including an empty one.
     */
    private RubricAndSpecialityListener mRubricListener;
    private RubricAndSpecialityListener mSpecialityListener;
    private TwoLineView mRubricsView;
    private TwoLineView mSpecialitiesView;

    // save parent ID for data filtering
    private int mParentIdentifier;

    /**
     * Must be a FragmentActivity, because both click listeners cast it to get the fragment
     * manager.
     */
    private Context mContext;

    public RubricsAndSpecialityView(Context context) {
        super(context);
        init(context);
    }

    public RubricsAndSpecialityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        mRubricListener = null;
        mSpecialityListener = null;
    }

    @TargetApi(11)
    public RubricsAndSpecialityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }



    public List<DialogData> getRubricsChecked() {
        return mRubricsChecked;
    }

    /**
     * A non-null list goes through the same path as a dialog confirmation, so it resets
     * specialities and notifies mRubricListener. A null list only restores the row's placeholder
     * text and leaves the stored rubrics unchanged.
     */
    public void setRubricsChecked(List<DialogData> rubricsChecked) {
        if (rubricsChecked != null) {
            this.mRubricsChecked = rubricsChecked;
            mRubricDialogListener.onDialogPositiveClick(mRubricsChecked);
        }

        if (rubricsChecked == null)
            initRubricView();
    }

    public List<DialogData> getSpecialitiesChecked() {
        return mSpecialitiesChecked;
    }

    /**
     * A non-null list updates the title and notifies mSpecialityListener. Null only restores the
     * placeholder and keeps the stored list.
     */
    public void setSpecialitiesChecked(List<DialogData> specialitiesChecked) {
        if (specialitiesChecked != null) {
            this.mSpecialitiesChecked = specialitiesChecked;
            mSpecialityDialogListener.onDialogPositiveClick(mSpecialitiesChecked);
        }

        if (specialitiesChecked == null)
            initSpecialityView();
    }

    // ---- Private methods --------------------------------------------------------------------
    private void init(Context context) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The layout must be inflated before the init methods look up the rows by id.
        layoutInflater.inflate(R.layout.view_rubric_and_speciality, this, true);
        mContext = context;
        initRubricView();
        initSpecialityView();
    }

    /**
     * Running it again rebinds the same row and restores the fixed placeholder text, click
     * listener and content description. It does not touch the stored selections.
     */
    private void initRubricView() {
        mRubricsView = (TwoLineView) findViewById(R.id.rubric_view);
        mRubricsView.setOnClickListener(mRubricOnClick);
        mRubricsView.setFirstTitle(getResources().getString(R.string.rubric));
        String string = "Не выбрана";
        mRubricsView.setSecondTitle(string);
        mRubricsView.setContentDescription("rubrics_row");
    }

    private void initSpecialityView() {
        mSpecialitiesView = (TwoLineView) findViewById(R.id.speciality_view);
        mSpecialitiesView.setOnClickListener(mSpecialityOnClick);
        mSpecialitiesView.setFirstTitle(getResources().getString(R.string.speciality));
        String string = "Не выбрана";
        mSpecialitiesView.setSecondTitle(string);
        mSpecialitiesView.setContentDescription("specialities_row");
    }

    public void setRubricListener(RubricAndSpecialityListener rubricListener) {
        mRubricListener = rubricListener;
    }

    public void setSpecialityListener(RubricAndSpecialityListener specialityListener) {
        mSpecialityListener = specialityListener;
    }

    final OnClickListener mRubricOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fragmentManager = ((FragmentActivity) mContext)
                    .getSupportFragmentManager();

            //hide Softkeyboard
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is closed before the dialog opens, using the tapped row's window token.
            if (imm.isActive())
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // hide virtual keyboar


            //show Dialogfragment
            MultiChoiceDialogFragment mDialogRubric = new MultiChoiceDialogFragment();
            // A new dialog is built on every tap and pre-checked with the current rubrics.
            mDialogRubric.setManager(DictionariesManager.getInstance());
            mDialogRubric.setDialogListener(mRubricDialogListener);
            mDialogRubric.setCheckedItems(mRubricsChecked);
            mDialogRubric.setTitle(getResources().getString(R.string.rubric));
            mDialogRubric.setDialogData("rubrics");
            mDialogRubric.show(fragmentManager, null);
        }
    };

    //apply checked rubrics
    final MultiChoiceDialogFragment.DialogListener mRubricDialogListener = new MultiChoiceDialogFragment.DialogListener() {
        @Override
        public void onDialogPositiveClick(List<DialogData> checked) {
            // A null result is ignored entirely. For any other result, specialities are cleared
            // and their row hidden, and both titles return to the placeholder before the size
            // check.
            if (checked != null) {
                RubricsAndSpecialityView.this.mRubricsChecked = checked;
                mSpecialitiesChecked = null;
                mSpecialitiesView.setVisibility(View.GONE);
                String string = "Не выбрана";
                mSpecialitiesView.setSecondTitle(string);
                string = "Не выбрана";
                mRubricsView.setSecondTitle(string);

                // With exactly one rubric, the speciality row reappears, the rubric's value
                // becomes the title, and its identifier becomes the filter. With more than one,
                // the title is the rubric_selected text, a space and the count, for example the
                // text followed by " 3". An empty list leaves the placeholder.
                if (checked.size() == 1) {
                    DialogData entity = checked.get(0);
                    mSpecialitiesView.setVisibility(View.VISIBLE);
                    mRubricsView.setSecondTitle(entity.getValue());
                    mParentIdentifier = entity.getIdentifier();
                } else if (checked.size() > 1) {
                    mRubricsView.setSecondTitle(getResources()
                            .getString(R.string.rubric_selected) + " " + checked.size());

                }

                // Fires even for an empty selection, after the titles are updated.
                if (mRubricListener != null)
                    mRubricListener.onDataLoaded();
            }
        }
    };

    final OnClickListener mSpecialityOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fragmentManager = ((FragmentActivity) mContext)
                    .getSupportFragmentManager();

            //hide Softkeyboard
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive())
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // hide virtual keyboar


            //show Dialogfragment
            MultiChoiceDialogFragment mDialogSpeciality = new MultiChoiceDialogFragment();
            mDialogSpeciality.setManager(DictionariesManager.getInstance());
            mDialogSpeciality.setDialogListener(mSpecialityDialogListener);
            mDialogSpeciality.setTitle(getResources().getString(R.string.speciality));
            mDialogSpeciality.setDialogData("specialities");
            mDialogSpeciality.setCheckedItems(mSpecialitiesChecked);
            // Passes the last single rubric's identifier so the dialog can filter specialities by
            // it.
            mDialogSpeciality.setParentIdentifier(mParentIdentifier);
            mDialogSpeciality.show(fragmentManager, null);
        }
    };

    //apply checked specialities
    final MultiChoiceDialogFragment.DialogListener mSpecialityDialogListener = new MultiChoiceDialogFragment.DialogListener() {
        @Override
        public void onDialogPositiveClick(List<DialogData> checked) {
            // The title is reset even when the result is null, but a null result changes no stored
            // list and notifies no listener.
            String string = "Не выбрана";
            mSpecialitiesView.setSecondTitle(string);
            if (checked != null) {
                RubricsAndSpecialityView.this.mSpecialitiesChecked = checked;
                // One speciality shows its value. More than one shows the speciality_selected
                // text, a space and the count. An empty list keeps the placeholder but still
                // replaces the stored list.
                if (checked.size() == 1) {
                    DialogData entity = checked.get(0);
                    mSpecialitiesView.setSecondTitle(entity.getValue());
                } else if (checked.size() > 1) {
                    mSpecialitiesView.setSecondTitle(getResources()
                            .getString(R.string.speciality_selected) + " " + checked.size());
                }

                if (mSpecialityListener != null)
                    mSpecialityListener.onDataLoaded();
            }
        }
    };

    /**
     * Tells the owner that a rubric or speciality choice has been applied to the view.
     */
    public interface RubricAndSpecialityListener {
        void onDataLoaded();
    }
}
