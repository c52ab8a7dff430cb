/*
 * Fragment for creating or editing a resume. It fills the form from a loaded resume, lets the user
 * choose a position, rubrics with specialities, cities and a company black list through separate
 * picker activities, and writes the form back into the resume the edit presenter holds before
 * saving. It uses three presenters: ResumeEditPresenter loads, changes and saves the resume;
 * ChoiceRubricPresenter turns a chosen position into rubric chips; CompaniesBlackListPresenter
 * turns black-list ids into company names. Control runs from onViewCreated, which starts the load
 * and wires listeners, to showResume, through request codes handled in onActivityResult, and ends
 * when resumeSaveSuccess or the cancel dialog finishes the host activity. Chip removals and
 * spinner picks update the resume at once, while the header, salary, visibility and trips checkbox
 * are copied in saveAll.
 */
package ru.lorrenia.resume.ui.fragment.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.company.mvp.model.gson.GsonCompanyId;
import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.company.mvp.presenter.CompaniesBlackListPresenter;
import ru.lorrenia.company.mvp.view.CompaniesBlackListView;
import ru.lorrenia.company.ui.activity.CompanySuggestActivity;
import ru.lorrenia.io.gson.GsonTiid;
import ru.lorrenia.io.model.City;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.io.model.Dictionary;
import ru.lorrenia.resume.manager.ResumeMVPManager;
import ru.lorrenia.resume.mvp.model.DictionaryParcelable;
import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.resume.mvp.model.WrapperDictionary;
import ru.lorrenia.resume.mvp.model.WrapperListDictionary;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesV2;
import ru.lorrenia.resume.mvp.model.gson.GsonRubrics;
import ru.lorrenia.resume.mvp.presenter.ChoiceRubricPresenter;
import ru.lorrenia.resume.mvp.presenter.ResumeEditPresenter;
import ru.lorrenia.resume.mvp.view.ChoiceRubricView;
import ru.lorrenia.resume.mvp.view.ResumeEditView;
import ru.lorrenia.resume.ui.activity.edit.ChoiceRubricMVPActivity;
import ru.lorrenia.resume.ui.layout.ChipsLayout;
import ru.lorrenia.resume.ui.widget.CurrencyView;
import ru.lorrenia.resume.ui.widget.ExperienceView;
import ru.lorrenia.resume.ui.widget.ScheduleView;
import ru.lorrenia.resume.ui.widget.WorkingTypesView;
import ru.lorrenia.tour.ui.activity.GeoSearchActivity;
import ru.lorrenia.tour.ui.activity.QSearchActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;
import ru.lorrenia.ui.widget.chips.EditedItemView;
import ru.lorrenia.util.UIUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements all three view interfaces, so each presenter calls back into this one fragment, and
 * the callbacks share its views and the edit presenter's resume.
 */
public class ResumeMVPFragment extends BaseMvpFragment implements ResumeEditView, ChoiceRubricView, CompaniesBlackListView {

    /**
     * Request code for the rubric chooser. The other pickers use the literals 6666, 6776 and 9999,
     * which appear both where they are started and in onActivityResult, so a change must be made
     * in both places.
     */
    public static final int CHOICE_RUBRIC_REQUEST = 4001;
    /**
     * Extra key under which resumeSaveSuccess hands the saved resume's id and position, as
     * DialogData, back to the calling activity.
     */
    public static final String CREATED_RESUME = "ru.lorrenia.resume.ui.fragment.edit.resume.created";

    /**
     * Views bound by ButterKnife are usable only between binding in onViewCreated and unbinding in
     * onDestroyView.
     */
    @BindView(R.id.main_content) FrameLayout mMainContent;
    @BindView(R.id.black_list_progress) View mBlackListProgress;
    @BindView(R.id.black_list_empty) View mBlackListEmpty;
    @BindView(R.id.add_company_button_wrapper) View mBlackListContent;
    @BindView(R.id.add_company_button) View mAddCompanyButton;
    @BindView(R.id.edit_resume_title) TextView mEditResumeTitle;
    @BindView(R.id.resume_create_hint) TextView mResumeCreateHint;
    @BindView(R.id.resume_create_hint_2) View mResumeCreateHint2;
    @BindView(R.id.resume_create_hint_3) View mResumeCreateHint3;
    @BindView(R.id.resume_create_hint_text) TextView mResumeCreateHintText;
    @BindView(R.id.position_text_input) TextInputLayout mPositionTextInput;
    @BindView(R.id.add_resume_cities_text_input) TextInputLayout mAddResumeCitiesTextInput;
    @BindView(R.id.resume_show_only_registered) RadioButton mResumeShowOnlyRegistered;
    @BindView(R.id.resume_nobody_show) RadioButton mResumeNobodyShow;
    @BindView(R.id.resume_show_all) RadioButton mResumeShowAll;
    @BindView(R.id.resume_business_trips_text) View mResumeBusinessTripsText;
    @BindView(R.id.add_resume_spec_text_input) TextInputLayout mAddResumeSpecTextInput;
    @BindView(R.id.add_resume_spec_text) EditText mAddResumeSpecText;

    @BindView(R.id.resume_info) ScrollView mResumeInfoView;
    @BindView(R.id.progress) View mProgressView;
    @BindView(R.id.info_desired_position) EditText mInfoDesiredPosition;
    @BindView(R.id.info_desired_cities) EditText mInfoDesiredCities;
    @BindView(R.id.companies_chips_list) LinearLayout mChipsCompaniesLayout;
    @BindView(R.id.chips_cities) LinearLayout mChipsResumeLayout;
    @BindView(R.id.chips_container) LinearLayout mChipsContainer;
    @BindView(R.id.course_arrow_up) View mCourseArrowUp;
    @BindView(R.id.wanted_salary_edit_text) EditText mWantedSalaryEditText;
    @BindView(R.id.check_resume_business_trips) CheckBox mCheckResumeBusinessTrips;
    @BindView(R.id.companies_block) View mCompaniesBlock;
    @BindView(R.id.course_arrow_down) View mCourseArrowDown;
    @BindView(R.id.show_hide_hint) View mShowHideHint;
    @BindView(R.id.disable_black_list_panel) View mDisableBlackListPanel;

    @BindView(R.id.save_button_orange) Button mSaveButtonOrange;
    @BindView(R.id.cancel_button) View mCancelButton;

    //Spinners
    private CurrencyView mWantedSalarySpinner;
    /**
     * Like the currency spinner above, these custom widgets are looked up with findViewById in
     * onViewCreated rather than bound; their selected Dictionary items are read back in saveAll.
     */
    private ExperienceView mExperienceSpinner;
    private ScheduleView mScheduleSpinner;
    private WorkingTypesView mWorkingTypesSpinner;

    /**
     * Set in onViewCreated and released in onDestroyView; a new one is made for each view.
     */
    private Unbinder mUnbinder;
    /**
     * Created once in onCreate. onDestroyView calls clear rather than unsubscribe, which ends the
     * old click subscriptions but keeps the container open for the ones the next onViewCreated
     * adds.
     */
    private CompositeSubscription mCompositeSub;
    /**
     * The last snackbar from showSaveError, kept so onResume can dismiss it if it is still on
     * screen.
     */
    private Snackbar mSnackbar;

    /**
     * Argument key for the resume id; a fragment without arguments is treated as id 0.
     */
    private static final String RESUME_ID = "ru.lorrenia.resume.ui.fragment.edit.ResumeMVPFragment.resume.id";

    /**
     * Stores the id in the arguments so it survives recreation of the fragment.
     */
    public static Fragment newInstance(int resumeId) {
        Fragment fragment = new ResumeMVPFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RESUME_ID, resumeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These three fields are assigned by the presenter binder's bind methods, so their names and
     * types must match the descriptors there and they must stay reachable from that class.
     */
    @InjectPresenter
    ResumeEditPresenter mResumeEditPresenter;

    @InjectPresenter
    CompaniesBlackListPresenter mCompaniesBlackListPresenter;

    @InjectPresenter
    ChoiceRubricPresenter mChoiceRubricPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here rather than in onViewCreated so that there is one container per fragment
        // instance, reused across view recreations.
        mCompositeSub = new CompositeSubscription();
    }

    /**
     * Hides the keyboard, takes focus off the salary field and parks it on the root container. The
     * scroll view, the spinners and onResume call this so that a tap outside ends salary editing.
     */
    private void requestFocus() {
        hideKeyBoard();
        mWantedSalaryEditText.clearFocus();
        mMainContent.requestFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound views are gone, so clearing the subscriptions here also stops
        // click handlers that would touch them.
        mUnbinder.unbind();
        mCompositeSub.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view to its container
        // itself.
        return inflater.inflate(R.layout.edit_resume_fragment, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);

        // Starts with the form shown and the loading spinner hidden; showProgress reverses this
        // when a load begins.
        toggleProgressVisibility(false);

        // These must be assigned before initBody runs, because it sets listeners on them.
        mWantedSalarySpinner = (CurrencyView) view.findViewById(R.id.wanted_salary_spinner);
        mExperienceSpinner = (ExperienceView) view.findViewById(R.id.experience_spinner);
        mScheduleSpinner = (ScheduleView) view.findViewById(R.id.schedule_spinner);
        mWorkingTypesSpinner = (WorkingTypesView) view.findViewById(R.id.working_types_spinner);

        // Load only on first creation. After a config change the Moxy presenter survives and
        // replays its view state, so loading again would add the rubric chips a second time.
        // An id of 0 edits the resume held by ResumeMVPManager, or starts a new one; any other id
        // opens that resume.
        if (savedInstanceState == null) {
            int resumeId = getArguments() == null ? 0 : getArguments().getInt(RESUME_ID);
            if (resumeId == 0) {
                mResumeEditPresenter.loadResume();
            } else {
                mResumeEditPresenter.loadResumeForReview(resumeId);
            }
        }

        // The init calls only attach listeners and text; initBody depends on the spinner fields
        // found above.
        initCancelButton();
        initSaveButton();
        initBody();
        initInfoDesiredPosition();
        initAddCityButton();
        initBusinessTrips();
        initVisibility();
        hideKeyBoard();
        initShowHideHint();
        initAddCompanyButton();

        mResumeInfoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                requestFocus();
                // Returning false lets the scroll view still handle the touch, so scrolling works
                // after focus has moved.
                return false;
            }
        });
    }

    private void initAddCompanyButton() {
        // Acts only on ACTION_UP and returns true for every event, so the button's normal click
        // handling never runs.
        mAddCompanyButton.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // The number of chips in the company layout counts as the black-list size; when it
                // equals 100, the picker stays closed and the limit message appears as a snackbar.
                if (mChipsCompaniesLayout.getChildCount() == 100) {
                    showSaveError("Можно добавить только 100 компаний");
                    return true;
                }

                Intent intent = new Intent(getActivity(), CompanySuggestActivity.class);
                intent.putExtra("ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment.only.found.param", true);
                // The chosen company comes back to onActivityResult under the same code 6666.
                startActivityForResult(intent, 6666);
            }


            return true;
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void showResume(final ResumeV2 resume) {
        // The black list and the title wait for the resume, which a resume opened by id only has
        // once it is loaded.
        mResumeEditPresenter.loadCompaniesBlackListIds(resume.getIdentifier());

        // The title comes from the manager's new-resume flag, not from the resume passed in.
        if (ResumeMVPManager.getInstance().isNewResume()) {
            mEditResumeTitle.setText(App.getAppResources().getString(R.string.create_resume_title));
        } else {
            mEditResumeTitle.setText(App.getAppResources().getString(R.string.edit_resume_title));
        }

        mInfoDesiredPosition.setText(resume.getHeader());

        // Заполняем ранее созданные чипсы
        for (GsonResumesV2.Resume.Rubric rubric : resume.getListRubrics()) {
            // Each rubric gets its own inflated block holding a title, a ChipsLayout of
            // specialities and main_content; addChipsView shows that block and deleteSpecialities
            // hides it.
            View viewChips = LayoutInflater.from(getContext()).inflate(R.layout.view_chips, null, false);
            View mainContent = viewChips.findViewById(R.id.main_content);
            TextView rubricChipsText = (TextView) viewChips.findViewById(R.id.rubric_chips_text);
            rubricChipsText.setText(rubric.title);

            ChipsLayout chipsLayout = (ChipsLayout) viewChips.findViewById(R.id.chips);
            for (GsonTiid speciality : rubric.getSpecialities()) {
                // Passing the rubric's title view and block lets each speciality's remove button
                // drop the whole rubric when it removes the last speciality.
                addChipsView(chipsLayout, speciality.title, rubric.id, speciality.id, rubricChipsText, mainContent);
            }
            mChipsContainer.addView(viewChips);
            mChipsContainer.setVisibility(View.VISIBLE);
        }

        // Cleared because addCityChips only appends.
        mChipsResumeLayout.removeAllViews();

        // With a null city list the layout stays empty.
        if (resume.getCityReferences() != null) {
            for (GsonResumesV2.Resume.CitiesReferences city : resume.getCityReferences()) {
                addCityChips(city.geo.title, city.geo.id);
            }
        }

        // Salary is read from the presenter's resume rather than the argument; an empty value
        // shows as 0, the same value saveAll stores for an empty field.
        if (!TextUtils.isEmpty(mResumeEditPresenter.getResume().getWantedSalary())) {
            mWantedSalaryEditText.setText(mResumeEditPresenter.getResume().getWantedSalary());
        } else {
            mWantedSalaryEditText.setText("0");
        }

        // Each spinner gets a new Dictionary holding the resume's id and title for that field;
        // only the currency item also carries an alias.
        Dictionary selectedWantedSalaryItem = new Dictionary();
        selectedWantedSalaryItem.setIdentifier(resume.getCurrencyId());
        selectedWantedSalaryItem.setValue(resume.getCurrencyTitle());
        selectedWantedSalaryItem.setAlias(resume.getCurrencyAlias());
        mWantedSalarySpinner.setSelectedItem(selectedWantedSalaryItem);

        Dictionary selectedExperienceItem = new Dictionary();
        selectedExperienceItem.setIdentifier(resume.getExperienceLengthId());
        selectedExperienceItem.setValue(resume.getExperienceLength());
        mExperienceSpinner.setSelectedItem(selectedExperienceItem);

        Dictionary selectedScheduleItem = new Dictionary();
        selectedScheduleItem.setIdentifier(resume.getScheduleId());
        selectedScheduleItem.setValue(resume.getSchedule());
        mScheduleSpinner.setSelectedItem(selectedScheduleItem);

        Dictionary selectedWorkingTypesItem = new Dictionary();
        selectedWorkingTypesItem.setIdentifier(resume.getWorkingTypeId());
        selectedWorkingTypesItem.setValue(resume.getWorkingType());
        mWorkingTypesSpinner.setSelectedItem(selectedWorkingTypesItem);

        mCheckResumeBusinessTrips.setChecked(resume.getIsJourney());

        // A visibility string other than these three leaves the radio buttons as they were.
        switch (resume.getVisibilityType()) {
            case "viewAll":
                checkViewAll();
                break;
            case "viewRegistered":
                checkViewRegistered();
                break;
            case "viewNobody":
                checkViewNobody();
                break;
        }


    }

    /**
     * Only the registered-users option leaves the black list usable; this method and
     * checkViewNobody cover it with the disable panel and turn off every chip's remove button.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void checkViewAll() {
        mDisableBlackListPanel.setVisibility(View.VISIBLE);
        mBlackListContent.setEnabled(false);
        setEnabledBlackListChildren(false);

        // setChecked(true) fires the listener from initVisibility, which calls this method again;
        // on that second call the button is already checked, so this step is skipped and the
        // method does not loop.
        if (!mResumeShowAll.isChecked()) {
            mResumeShowAll.setChecked(true);
        }
        // Unchecking the other buttons fires their listeners with isChecked false, which they
        // ignore.
        mResumeShowOnlyRegistered.setChecked(false);
        mResumeNobodyShow.setChecked(false);
    }

    private void checkViewRegistered() {
        mDisableBlackListPanel.setVisibility(View.GONE);
        mBlackListContent.setEnabled(true);
        setEnabledBlackListChildren(true);

        if (!mResumeShowOnlyRegistered.isChecked()) {
            mResumeShowOnlyRegistered.setChecked(true);
        }
        mResumeShowAll.setChecked(false);
        mResumeNobodyShow.setChecked(false);
    }

    private void checkViewNobody() {
        mDisableBlackListPanel.setVisibility(View.VISIBLE);
        mBlackListContent.setEnabled(false);
        setEnabledBlackListChildren(false);

        if (!mResumeNobodyShow.isChecked()) {
            mResumeNobodyShow.setChecked(true);
        }
        mResumeShowAll.setChecked(false);
        mResumeShowOnlyRegistered.setChecked(false);
    }

    /**
     * Every child of the company layout must contain a view with id remove_button; otherwise
     * findViewById returns null and the call on it fails.
     */
    private void setEnabledBlackListChildren(boolean enable) {
        for (int i = 0; i < mChipsCompaniesLayout.getChildCount(); i++) {
            mChipsCompaniesLayout.getChildAt(i).findViewById(R.id.remove_button).setEnabled(enable);
        }
    }

    @Override
    public void addCityChips(String cityName, final int cityId) {
        if (!TextUtils.isEmpty(cityName)) {
            final EditedItemView mChips = new EditedItemView(mChipsResumeLayout.getContext());
            mChips.initData("Город", cityName, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mResumeEditPresenter.removeCityById(cityId);
                    mChipsResumeLayout.removeView(mChips);
                }
            });

            mChipsResumeLayout.addView(mChips);
        }
    }

    @Override
    public void addCompanyChips(final GsonCompanyId companyId, final String name) {
        if (!TextUtils.isEmpty(companyId.getId())) {
            // The chip takes its context from the cities layout; both layouts sit in the same
            // fragment view.
            final EditedItemView mChips = new EditedItemView(mChipsResumeLayout.getContext());
            mChips.initData("Компания", name, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mResumeEditPresenter.removeCompanyFromBlackList(companyId);
                    mChipsCompaniesLayout.removeView(mChips);
                }
            });

            mChipsCompaniesLayout.addView(mChips);
        }
    }

    @Override
    public void loadingBlackListIdsSuccess(List<GsonCompanyId> companiesIds) {
        mCompaniesBlackListPresenter.loadCompaniesBlackList(companiesIds);
    }

    @Override
    public void showBlackListProgress() {
        mBlackListProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBlackListProgress() {
        mBlackListProgress.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyBlackList() {
        mBlackListEmpty.setVisibility(View.VISIBLE);
        mBlackListContent.setVisibility(View.GONE);
    }

    @Override
    public void hideBlackListDetailsProgress() {
        mBlackListProgress.setVisibility(View.GONE);
        showEmptyBlackList();
    }

    @Override
    public void showError(String error) {}

    @Override
    public void showConnectionLost() {}

    /**
     * Does nothing when there is no view or activity, as before the view exists or after detach.
     */
    private void hideKeyBoard() {
        final View view = getView();

        if (view == null) {
            return;
        }

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }


        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument checks whether any view is using the input method, so no
        // hide request is sent when none is.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void initSaveButton() {
        // The click subscription goes into mCompositeSub so that onDestroyView ends it along with
        // the view.
        final Subscription sResumeOrange = RxView.clicks(mSaveButtonOrange)
                .subscribe((Void) -> {
                    saveAll();
                });
        mCompositeSub.add(sResumeOrange);
    }

    /**
     * Checks the position, then the rubrics, then the cities, and stops at the first failure, so
     * one tap shows at most one error. The position field takes focus in every failing case. Each
     * error is turned off later, when the matching picker returns. Example: with a position and
     * one rubric but no city, only the city error appears.
     */
    private boolean isValidate() {
        boolean valid = false;

        if (TextUtils.isEmpty(mInfoDesiredPosition.getText().toString())) {
            mPositionTextInput.setErrorEnabled(true);
            mPositionTextInput.setError(App.getAppResources().getString(R.string.error_choose_position));
            mInfoDesiredPosition.requestFocus();
        } else if (mResumeEditPresenter.getResume().getListRubrics().size() == 0) {
            mAddResumeSpecTextInput.setErrorEnabled(true);
            mAddResumeSpecTextInput.setError(App.getAppResources().getString(R.string.error_choose_speciality));
            mInfoDesiredPosition.requestFocus();
        } else if (mResumeEditPresenter.getResume().getCityReferences().size() == 0) {
            mAddResumeCitiesTextInput.setErrorEnabled(true);
            mAddResumeCitiesTextInput.setError(App.getAppResources().getString(R.string.error_choose_city));
            mInfoDesiredPosition.requestFocus();
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Copies form values into the presenter's resume and then asks the presenter to save; nothing
     * is written when validation fails. On success the presenter calls resumeSaveSuccess.
     */
    private void saveAll() {
        if (isValidate()) {
            // Заполняем основную информацию
            if (!TextUtils.isEmpty(mWantedSalaryEditText.getText())) {
                mResumeEditPresenter.getResume().setWantedSalary(mWantedSalaryEditText.getText().toString());
                mResumeEditPresenter.getResume().setCurrency(mWantedSalarySpinner.getSelectedItem().getIdentifier(),
                        mWantedSalarySpinner.getSelectedItem().getValue(),
                        mWantedSalarySpinner.getSelectedItem().getAlias());
            } else {
                mResumeEditPresenter.getResume().setWantedSalary("0");
                mResumeEditPresenter.getResume().setCurrency(mWantedSalarySpinner.getSelectedItem().getIdentifier(),
                        mWantedSalarySpinner.getSelectedItem().getValue(),
                        mWantedSalarySpinner.getSelectedItem().getAlias());
            }

            // Experience, schedule and working type are written only when their spinner has a
            // selection; otherwise the resume keeps what the spinner listeners or the loaded data
            // left.
            if (mExperienceSpinner.getSelectedItem() != null) {
                mResumeEditPresenter.getResume().setExperienceLength(mExperienceSpinner.getSelectedItem().getIdentifier(),
                        mExperienceSpinner.getSelectedItem().getValue());
            }
            if (mScheduleSpinner.getSelectedItem() != null) {
                mResumeEditPresenter.getResume().setSchedule(mScheduleSpinner.getSelectedItem().getIdentifier(),
                        mScheduleSpinner.getSelectedItem().getValue());
            }
            if (mWorkingTypesSpinner.getSelectedItem() != null) {
                mResumeEditPresenter.getResume().setWorkingType(mWorkingTypesSpinner.getSelectedItem().getIdentifier(),
                        mWorkingTypesSpinner.getSelectedItem().getValue());
            }

            // The three checks run in order and each overwrites the previous one; with none
            // checked, the resume keeps its earlier visibility.
            if (mResumeShowAll.isChecked()) {
                mResumeEditPresenter.getResume().setVisibilityType("viewAll");
            }

            if (mResumeShowOnlyRegistered.isChecked()) {
                mResumeEditPresenter.getResume().setVisibilityType("viewRegistered");
            }

            if (mResumeNobodyShow.isChecked()) {
                mResumeEditPresenter.getResume().setVisibilityType("viewNobody");
            }

            mResumeEditPresenter.getResume().setHeader(mInfoDesiredPosition.getText().toString());
            // The trips checkbox value is stored through setRemoval.
            mResumeEditPresenter.getResume().setRemoval(mCheckResumeBusinessTrips.isChecked());

            mResumeEditPresenter.saveResume();
        }
    }

    private void initCancelButton() {
        // Cancel goes through the same confirmation dialog as back and home.
        Subscription sResume = RxView.clicks(mCancelButton)
                .subscribe((Void) -> {
                    showCancelDialog();
                });
        mCompositeSub.add(sResume);
    }

    /**
     * Wires the speciality field to the rubric chooser and gives each of the four spinners a
     * selection listener and a focus-clearing touch listener.
     */
    private void initBody() {
        mAddResumeSpecText.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Converts the resume's current rubrics and their specialities into parcelable
                // wrappers and sends them to the chooser. Each wrapper's count is set to the
                // number of its specialities; for example, a rubric with 2 specialities gives
                // count 2.
                WrapperListDictionary wrapperListDictionary = new WrapperListDictionary();
                List<WrapperDictionary> wrapperDictionaries = new ArrayList<>();
                for (GsonResumesV2.Resume.Rubric rubric : mResumeEditPresenter.getResume().getListRubrics()) {
                    WrapperDictionary wrapperDictionary = new WrapperDictionary();
                    DictionaryParcelable dictionary = new DictionaryParcelable();
                    dictionary.setIdentifier(rubric.id);
                    dictionary.setValue(rubric.title);
                    wrapperDictionary.setDictionary(dictionary);

                    List<DictionaryParcelable> specialities = new ArrayList<>();
                    for (GsonTiid specialityItem : rubric.getSpecialities()) {
                        DictionaryParcelable speciality = new DictionaryParcelable();
                        speciality.setIdentifier(specialityItem.id);
                        speciality.setValue(specialityItem.title);
                        specialities.add(speciality);
                    }

                    wrapperDictionary.setCount(specialities.size());
                    wrapperDictionary.setSpecialities(specialities);
                    wrapperDictionaries.add(wrapperDictionary);
                }
                wrapperListDictionary.setWrappers(wrapperDictionaries);

                Intent intent = new Intent(getActivity(), ChoiceRubricMVPActivity.class);
                intent.putExtra("ru.lorrenia.resume.ui.activity.edit.choice.rubric.param.selected", wrapperListDictionary);
                startActivityForResult(intent, CHOICE_RUBRIC_REQUEST);
            }

            // Returning true consumes every touch, so the field never takes focus or opens a
            // keyboard; only ACTION_UP opens the chooser.
            return true;
        });

        // The currency, experience and working-type listeners write to the model as soon as a
        // selection is made. Spinners fire onItemSelected on initial layout too, which is why the
        // listeners check that a resume exists.
        mWantedSalarySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (mResumeEditPresenter.getResume() != null) {
                    mResumeEditPresenter.getResume().setCurrency(((Dictionary) adapterView.getSelectedItem()).getIdentifier(),
                            ((Dictionary) adapterView.getSelectedItem()).getValue(),
                            ((Dictionary) adapterView.getSelectedItem()).getAlias());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Returning false lets the spinner still open its dropdown after focus has moved.
        mWantedSalarySpinner.setOnTouchListener((view, motionEvent) -> {
            requestFocus();
            return false;
        });

        mExperienceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (mResumeEditPresenter.getResume() != null) {
                    mResumeEditPresenter.getResume().setExperienceLength(
                            ((Dictionary) adapterView.getSelectedItem()).getIdentifier(),
                            ((Dictionary) adapterView.getSelectedItem()).getValue());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mExperienceSpinner.setOnTouchListener((view, motionEvent) -> {
            requestFocus();
            return false;
        });

        mScheduleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Unlike the other listeners, the schedule listener also skips items with an empty
                // title.
                if (mResumeEditPresenter.getResume() != null
                        && !TextUtils.isEmpty(((Dictionary) adapterView.getSelectedItem()).getValue())) {
                    mResumeEditPresenter.getResume().setSchedule(
                            ((Dictionary) adapterView.getSelectedItem()).getIdentifier(),
                            ((Dictionary) adapterView.getSelectedItem()).getValue());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mScheduleSpinner.setOnTouchListener((view, motionEvent) -> {
            requestFocus();
            return false;
        });

        mWorkingTypesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Like the first two spinners, the working-type listener checks for a
                // null resume.
                if (mResumeEditPresenter.getResume() != null) {
                    mResumeEditPresenter.getResume().setWorkingType(
                            ((Dictionary) adapterView.getSelectedItem()).getIdentifier(),
                            ((Dictionary) adapterView.getSelectedItem()).getValue());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mWorkingTypesSpinner.setOnTouchListener((view, motionEvent) -> {
            requestFocus();
            return false;
        });
    }


    @Override
    public boolean onBackPressed() {
        showCancelDialog();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The dialog is shown, and the event still goes to the base handler, whose result is
            // returned.
            case android.R.id.home:
                showCancelDialog();
                result = super.onOptionsItemSelected(item);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSnackbar != null && mSnackbar.isShown()) {
            mSnackbar.dismiss();
        }
        mMainContent.requestFocus();
        requestFocus();
    }

    /**
     * Without an activity no dialog appears. OK returns RESULT_CANCELED with the activity's own
     * launch intent, tells the presenter to drop the edit, and finishes; the negative button only
     * dismisses the dialog.
     */
    private void showCancelDialog() {
        final Activity activity = getActivity();
        if (activity != null) {
            final AlertDialog alertDialog =
                    new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(App.getAppResources().getString(R.string.cancel_dialog_header));
            alertDialog.setMessage(App.getAppResources().getString(R.string.cancel_dialog_text));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, App.getAppResources().getString(R.string.ok),
                    (dialogInterface, i) -> {
                        Intent result = activity.getIntent();
                        activity.setResult(Activity.RESULT_CANCELED, result);
                        mResumeEditPresenter.cancelEdit();
                        dialogInterface.dismiss();
                        activity.finish();
                    });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, App.getAppResources().getString(R.string.cancel),
                    (DialogInterface dialogInterface, int i) ->
                            dialogInterface.dismiss());
            alertDialog.show();
        }
    }

    /**
     * The spinner and the form are always shown in turn: true shows the spinner and hides the
     * form.
     */
    private void toggleProgressVisibility(boolean visible) {
        mProgressView.setVisibility(visible ? View.VISIBLE : View.GONE);

        mResumeInfoView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showProgress() {
        toggleProgressVisibility(true);
    }

    @Override
    public void hideProgress() {
        toggleProgressVisibility(false);
        // A resume opened by id that could not be loaded leaves nothing to edit or save.
        if (mResumeEditPresenter.getResume() == null) {
            mResumeInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSaveError(String message) {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.lost_connection);
        }
        // The OK action has an empty handler; adding an action is what gives the snackbar a
        // button, and tapping it dismisses the snackbar.
        mSnackbar = Snackbar.make(mMainContent, message, Snackbar.LENGTH_LONG)
                .setAction(context.getString(R.string.ok), (View view) -> { });
        UIUtils.setSnackBarColors(mSnackbar);
        mSnackbar.show();

    }

    @Override
    public void resumeSaveSuccess(GsonResumesV2.Resume resume) {
        final Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            DialogData data = new DialogData(resume.id, resume.position);
            intent.putExtra(CREATED_RESUME, data);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final Activity activity = getActivity();

        if (activity == null) {
            return;
        }
        final View view = getView();
        if (view == null) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case CHOICE_RUBRIC_REQUEST:
                // The chooser's selection replaces all rubric chips and the resume's rubric list.
                WrapperListDictionary wrapperListDictionary = data.getParcelableExtra("ru.lorrenia.resume.ui.activity.edit.choice.rubric.param.result");

                fillChips(wrapperListDictionary);

                break;
            // Position search: sets the header field and model, clears the position error and asks
            // ChoiceRubricPresenter for a rubric. That request continues through successRubricId
            // and successRubricsByParent to fillChips.
            case 6776:
                final String q = data.getStringExtra("ru.lorrenia.tour.ui.fragment.SearcgQMVPFragment.q_param");
                if (!TextUtils.isEmpty(q)) {
                    mInfoDesiredPosition.setText(q);
                    mPositionTextInput.setErrorEnabled(false);

                    mChoiceRubricPresenter.getRubricId(q);

                    mResumeEditPresenter.getResume().setHeader(q);
                }
                break;
            // A missing city is replaced by an empty City before being added.
            case 9999:
                City city = data.getParcelableExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param");
                if (city == null) {
                    city = new City();
                }
                addCity(city);
                break;
            case 6666:
                DialogData cm = data.getParcelableExtra("ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment.company_param");
                // A missing result or an id of 0 is ignored; the numeric id is turned into the
                // string form GsonCompanyId holds before going to the presenter.
                if (cm != null && cm.getIdentifier() != 0) {
                    GsonCompanyId companyId = new GsonCompanyId(String.valueOf(cm.getIdentifier()));
                    mResumeEditPresenter.addCompanyToBlackList(companyId, cm.getValue());
                }
                break;
        }
    }

    /**
     * Removes every rubric block and hides the container; nothing changes when the view is gone or
     * the container is already empty.
     */
    private void clearChipsContainer() {
        final View view = getView();
        if (view == null) {
            return;
        }

        if (mChipsContainer != null && mChipsContainer.getChildCount() > 0) {
            mChipsContainer.removeViews(0, mChipsContainer.getChildCount());
            mChipsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both the rubric chips and the resume's rubric list from the wrappers, so a result
     * replaces the old set rather than merging with it. A null or empty wrapper list leaves no
     * chips and stores an empty rubric list. Example: two wrappers with 3 and 1 specialities give
     * two blocks with 3 and 1 chips and two Rubric objects.
     */
    private void fillChips(WrapperListDictionary wrapperListDictionary) {
        clearChipsContainer();
        List<GsonResumesV2.Resume.Rubric> rubrics = new ArrayList<>();
        if (wrapperListDictionary != null && wrapperListDictionary.getWrappers().size() != 0) {

            for (WrapperDictionary wrapperDictionary : wrapperListDictionary.getWrappers()) {
                GsonResumesV2.Resume.Rubric rubric = new GsonResumesV2.Resume.Rubric();
                rubric.id = wrapperDictionary.getDictionary().getIdentifier();
                rubric.title = wrapperDictionary.getDictionary().getValue();

                List<GsonTiid> specialities = new ArrayList<>();

                View viewChips = LayoutInflater.from(getContext()).inflate(R.layout.view_chips, null, false);
                final View mainRubricContent = viewChips.findViewById(R.id.main_content);
                final TextView rubricChipsText = (TextView) viewChips.findViewById(R.id.rubric_chips_text);
                rubricChipsText.setText(wrapperDictionary.getDictionary().getValue());

                ChipsLayout chipsLayout = (ChipsLayout) viewChips.findViewById(R.id.chips);
                for (DictionaryParcelable specialityItem : wrapperDictionary.getSpecialities()) {
                    GsonTiid speciality = new GsonTiid();
                    speciality.id = specialityItem.getIdentifier();
                    speciality.title = specialityItem.getValue();
                    specialities.add(speciality);
                    addChipsView(chipsLayout, specialityItem.getValue(), wrapperDictionary.getDictionary().getIdentifier(),
                            specialityItem.getIdentifier(), rubricChipsText, mainRubricContent);
                }
                mChipsContainer.setVisibility(View.VISIBLE);
                mChipsContainer.addView(viewChips);

                rubric.setSpecialities(specialities);

                rubrics.add(rubric);
            }
        }

        // Runs even for an empty selection; the speciality error is cleared, and isValidate will
        // raise it again on save if no rubric remains.
        mResumeEditPresenter.getResume().setRubrics(rubrics);
        mAddResumeSpecTextInput.setErrorEnabled(false);
    }

    /**
     * Adds one removable speciality chip and makes the rubric block visible; an empty name adds
     * nothing.
     */
    public void addChipsView(final ChipsLayout chipsLayout, String speciality_name, final int rubric_id,
                              final int speciality_id, final TextView rubricChips, final View mainContent) {
        if (!TextUtils.isEmpty(speciality_name)) {
            final View newView = LayoutInflater.from(getContext()).inflate(R.layout.view_chip_text, null);
            TextView tvName = (TextView) newView.findViewById(R.id.tvName);
            LinearLayout ivRemove = (LinearLayout) newView.findViewById(R.id.ivRemove);
            ivRemove.setOnClickListener(view -> {
                // The chip view is removed before deleteSpecialities runs, so that method sees the
                // count after the removal.
                chipsLayout.removeView(newView);

                deleteSpecialities(rubric_id, speciality_id, chipsLayout, rubricChips, mainContent);
            });
            tvName.setText(speciality_name);
            chipsLayout.addingMultipleView(newView);
            chipsLayout.invalidateView();

            mainContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: a rubric shows two chips. Removing one leaves one, so only that speciality is
     * removed from the model. Removing the last leaves none, so the whole rubric is removed and
     * its block hidden.
     */
    private void deleteSpecialities(int rubric_id, int speciality_id, ChipsLayout chipsLayout, TextView rubricChips,
                                    View mainContent) {
        // Removing the last speciality removes the whole rubric; the container is hidden only when
        // no rubric remains.
        if (chipsLayout.getListChildViews().size() == 0) {
            mResumeEditPresenter.getResume().removeRubric(rubric_id);
            mainContent.setVisibility(View.GONE);
            if (mResumeEditPresenter.getResume().getListRubrics().isEmpty()) {
                mChipsContainer.setVisibility(View.GONE);
            }
        } else {
            mResumeEditPresenter.getResume().removeSpeciality(rubric_id, speciality_id);
            mainContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Consumes every touch like the speciality field. On ACTION_UP it opens position search,
     * passing the current text as the query when there is any; the answer comes back under 6776.
     */
    private void initInfoDesiredPosition() {
        mInfoDesiredPosition.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                Intent intent = new Intent(getActivity(), QSearchActivity.class);
                final String data = mInfoDesiredPosition.getText().toString();
                if (!TextUtils.isEmpty(data)) {
                    intent.putExtra("ru.lorrenia.tour.ui.fragment.SearcgQMVPFragment.q_param", data);
                }
                startActivityForResult(intent, 6776);
            }
            return true;
        });
    }

    @Override
    public void successRubrics(ArrayList<DictionaryParcelable> data) {

    }

    @Override
    public void successRubricId(GsonRubrics data) {
        if (!TextUtils.isEmpty(mInfoDesiredPosition.getText().toString()) && data != null && data.getRubrics() != null && data.getRubrics().length != 0) {
            mChoiceRubricPresenter.getRubricsByParent(data.getRubrics()[0].id, data.getRubrics()[0].title,
                    mInfoDesiredPosition.getText().toString());
        }
    }

    @Override
    public void successRubricsByParent(WrapperListDictionary data) {
        fillChips(data);
    }

    private void initAddCityButton() {
        // The typed text is always passed, even when empty; the chosen city comes back under 9999.
        mInfoDesiredCities.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                Intent intent = new Intent(getActivity(), GeoSearchActivity.class);
                intent.putExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param", mInfoDesiredCities.getText().toString());
                startActivityForResult(intent, 9999);
            }
            return true;
        });
    }

    private void addCity(City data) {
        // Clears the city error and hands the id and name to the presenter; this method adds no
        // chip itself.
        mAddResumeCitiesTextInput.setErrorEnabled(false);
        mResumeEditPresenter.addCity(data.getIdentifier(), data.getName());
    }

    private void initBusinessTrips() {
        // Lets a tap on the label toggle the checkbox.
        mResumeBusinessTripsText.setOnClickListener(v ->
                mCheckResumeBusinessTrips.setChecked(!mCheckResumeBusinessTrips.isChecked()));
    }

    /**
     * Each listener reacts only to its button becoming checked; the unchecks done inside the
     * checkView methods are ignored, which keeps them from calling each other in a loop.
     */
    private void initVisibility() {
        mResumeShowAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkViewAll();
            }
        });

        mResumeShowOnlyRegistered.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkViewRegistered();
            }
        });

        mResumeNobodyShow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkViewNobody();
            }
        });
    }

    private void hideCompaniesBlackList() {
        mCompaniesBlock.setVisibility(View.GONE);
    }

    private void showCompaniesBlackList() {
        mCompaniesBlock.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the hint between collapsed and expanded, using the down arrow's visibility as the
     * state. Dots are added to whatever text the view holds: two at setup and three on each
     * collapse. Example: layout text "X" becomes "X.."; expanding shows resume_create_hint_1, and
     * collapsing shows that text followed by "...".
     */
    private void initShowHideHint() {
        mResumeCreateHintText.setText(String.format("%s..", mResumeCreateHintText.getText().toString()));
        final Subscription sShowHideHint = RxView.clicks(mShowHideHint).subscribe((Void) -> {
            if (mCourseArrowDown.getVisibility() == View.VISIBLE) {
                mCourseArrowDown.setVisibility(View.GONE);
                mCourseArrowUp.setVisibility(View.VISIBLE);
                mResumeCreateHint.setText(getResources().getString(R.string.hide_description_text));

                mResumeCreateHint2.setVisibility(View.VISIBLE);
                mResumeCreateHint3.setVisibility(View.VISIBLE);
                mResumeCreateHintText.setText(getResources().getString(R.string.resume_create_hint_1));
            } else {
                mCourseArrowDown.setVisibility(View.VISIBLE);
                mCourseArrowUp.setVisibility(View.GONE);
                mResumeCreateHint.setText(getResources().getString(R.string.show_description_text));

                mResumeCreateHint2.setVisibility(View.GONE);
                mResumeCreateHint3.setVisibility(View.GONE);
                mResumeCreateHintText.setText(String.format("%s...", mResumeCreateHintText.getText().toString()));
            }
        });
        mCompositeSub.add(sShowHideHint);
    }

    @Override
    public void setBlackList(List<GsonEmployers.Employer> data) {
        mBlackListEmpty.setVisibility(View.GONE);
        mBlackListContent.setVisibility(View.VISIBLE);
        mChipsCompaniesLayout.setVisibility(View.VISIBLE);
        mChipsCompaniesLayout.removeAllViews();
        if (data == null || data.isEmpty()) {
            return;
        }

        for (GsonEmployers.Employer item : data) {
            // Numeric employer ids become the string ids GsonCompanyId holds, the same conversion
            // onActivityResult uses for picked companies.
            GsonCompanyId companyId = new GsonCompanyId(String.valueOf(item.id));
            addCompanyChips(companyId, item.title);
        }
    }

}
