/*
 * Builds a vacancy search form from the last saved Search and writes each user change back to it.
 * onViewCreated binds the views and asks SearchManager for the last search, and initExtendSearch
 * then fills every row and attaches its listeners. Each listener builds a fresh Search that holds
 * only the changed field. changeLastSearchTo merges that into the stored search, saves it and
 * sends CHANGE_SEARCH_BROADCAST. Local broadcasts come back in: one sets the vacancy count label,
 * and another reopens the mToggle gate that the choice rows close after sending one change; subway
 * choices go through a separate activity and return in onActivityResult.
 */
package ru.lorrenia.ui.fragments.search;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.widget.AdapterViewItemClickEvent;
import com.jakewharton.rxbinding.widget.RxAutoCompleteTextView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.City;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.io.model.Dictionary;
import ru.lorrenia.io.model.Search;
import ru.lorrenia.io.model.Subway;
import ru.lorrenia.manager.DictionariesManager;
import ru.lorrenia.manager.DistrictsManagerDialog;
import ru.lorrenia.manager.ManagerDialogInterface;
import ru.lorrenia.manager.SearchManager;
import ru.lorrenia.ui.activity.SubwayLinesListActivity;
import ru.lorrenia.ui.fragments.subways.SubwayLinesListFragment;
import ru.lorrenia.ui.widget.MultiChoiceView;
import ru.lorrenia.ui.widget.RubricsAndSpecialityView;
import ru.lorrenia.ui.widget.SingleChoiceView;
import ru.lorrenia.ui.widget.TwoLineView;
import ru.lorrenia.util.AutoCompleteHelper;
import ru.lorrenia.util.SearchHelper;
import ru.lorrenia.util.UIUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Two lifetimes coexist here: the broadcast receivers and the CompositeSubscription run from
 * onCreate to onDestroy, while the bound views and their Rx subscriptions belong to one view
 * instance and are released in onDestroyView and onDestroy.
 */
public class SearchFormFragment extends Fragment {
    /**
     * Sent by sendChangeSearchBroadcast after a merged search has been saved; the intent carries
     * no extras, so receivers learn only that the stored search changed.
     */
    public static final String CHANGE_SEARCH_BROADCAST = "ru.ngs.join.intent.VacanciesRecyclerFragment.UpdateSearch";
    /**
     * Sent when the clear icon is tapped; this fragment resets none of its own widgets, so any
     * clearing is left to whoever handles this action.
     */
    public static final String CLEAR_SEARCH_BROADCAST = "ru.ngs.join.intent.VacanciesRecyclerFragment.ClearSearch";
    /**
     * The views below are bound by ButterKnife in onViewCreated and are null before that, which is
     * why several init methods null-check them before use.
     */
    @BindView(R.id.salary)
    EditText mSalary;
    @BindView(R.id.districts_search)
    MultiChoiceView mDistrictsSearch;
    @BindView(R.id.scheduler_view)
    MultiChoiceView mScheduler;
    @BindView(R.id.working_types_view)
    MultiChoiceView mWorkingTypes;
    @BindView(R.id.work_length_view)
    MultiChoiceView mWorkLength;
    @BindView(R.id.city_text)
    AutoCompleteTextView mSearchCitySuggest;
    @BindView(R.id.subway_lines_search)
    TwoLineView mSubwayLinesSearch;
    @BindView(R.id.period_view)
    SingleChoiceView mPeriod;
    @BindView(R.id.order_by_view)
    SingleChoiceView mOrderBy;
    @BindView(R.id.education_view)
    MultiChoiceView mEducation;
    @BindView(R.id.search_clear)
    ImageView mSearchClear;
    @BindView(R.id.city_suggest_clear)
    ImageView mCitySuggestClear;
    @BindView(R.id.scroll_view)
    ScrollView mScroll;
    @BindView(R.id.new_only_check_box)
    CheckBox mNewOnly;
    @BindView(R.id.is_not_empty_salary_check_box)
    CheckBox mIsNotEmptySalary;
    @BindView(R.id.besides_hr_check_box)
    CheckBox mBesidesHr;
    @BindView(R.id.count_text_view)
    TextView mCount;
    /**
     * True until the salary subscription has seen its first emission. RxTextView.textChanges emits
     * the current text on subscribe, and this flag stops that restored value from being saved back
     * as a user change; onDestroyView resets it so a recreated view skips its first emission
     * again.
     */
    private boolean mFirstOpen;
    /**
     * Gate for the rubric, speciality, single-choice and multi-choice rows. A listener acts only
     * while this is true and sets it false at once, so further changes from these rows are dropped
     * until mToggleTrueReceiver sets it back; the checkboxes, salary, city and districts ignore
     * it.
     */
    private boolean mToggle;
    /**
     * Found with findViewById in onCreateView rather than bound by ButterKnife, so it is already
     * set when onViewCreated runs.
     */
    private RubricsAndSpecialityView mRubricAndSpeciality;

    /**
     * Set in onViewCreated and released in onDestroy.
     */
    private Unbinder mUnbinder;
    private CompositeSubscription mCompositeSub;

    public static Fragment newInstance() {
        return new SearchFormFragment();
    }

    /**
     * The receivers are registered here and not per view, so count and toggle broadcasts keep
     * arriving while the view is being recreated; onDestroy unregisters them with the same context
     * lookup, and when getContext() is null nothing is registered.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView, and cleared in onDestroyView; clearing keeps
        // the CompositeSubscription usable for subscriptions added when the view is recreated.
        mCompositeSub = new CompositeSubscription();
        mFirstOpen = true;
        mToggle = true;
        Context context = getContext();
        if (context != null) {
            // This action's count arrives as an int extra, which mUpdateCountReceiver reads.
            LocalBroadcastManager.getInstance(context).registerReceiver(mUpdateCountReceiver,
                new IntentFilter("ru.lorrenia.intent.VacancyRecyclerFragment.UpdateCount"));
            LocalBroadcastManager.getInstance(context).registerReceiver(mToggleTrueReceiver,
                new IntentFilter("ru.ngs.join.intent.VacanciesRecyclerFragment.toggle.true"));
        }
    }

    /**
     * Reuses the fragment's existing view when it has one; otherwise it inflates the layout
     * without attaching it to container, as a Fragment must.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getView();
        if (view == null) {
            view = inflater.inflate(R.layout.search_form_fragment, container, false);
        }
        mRubricAndSpeciality = (RubricsAndSpecialityView) view.findViewById(R.id.rubric_and_speciality_view);
        return view;
    }

    /**
     * Hides the soft keyboard through mSalary's window token, which all views in the window share.
     * Does nothing when the fragment is detached or no input method is active.
     */
    protected void hideKeyBoard() {
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) imm.hideSoftInputFromWindow(mSalary.getWindowToken(), 0);
        }
    }

    /**
     * Binding has to come first because the touch listener and initExtendSearch use bound views.
     * Filling the form waits for the last-search callback; on failure no row is filled and no
     * listener is attached.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls after the
        // keyboard is hidden.
        mScroll.setOnTouchListener((v, event) -> {
            hideKeyBoard();
            return false;
        });

        SearchManager.getInstance().getLastSearch(new SearchManager.SearchItemCallback() {
            @Override
            public void success(Search search) {
                initExtendSearch(search);
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * The isAdded and activity checks guard against the callback arriving after the fragment has
     * been detached. Each row gets its saved value before its listener is attached, so restoring
     * does not write back. If either checkbox is unbound, the method returns early and skips the
     * new-only setup, the checkbox listeners and the city rows.
     */
    public void initExtendSearch(Search search) {
        if (!isAdded()) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Resources resources = getResources();
        initSearchClear();

        initSalary(search);
        initRubricAndSpecialities();
        ManagerDialogInterface<Dictionary> dictionaryManager = DictionariesManager.getInstance();
        initScheduler(resources, dictionaryManager, search);
        initWorkingTypes(resources, dictionaryManager, search);
        initWorkLenght(resources, dictionaryManager, search);
        initEducation(resources, dictionaryManager, search);

        initPeriod(resources, dictionaryManager, search);
        initOrderBy(resources, dictionaryManager, search);
        if (mIsNotEmptySalary == null) { return; }
        // Checked before initIsNotEmptySalary attaches its listener, so restoring this state does
        // not trigger a save; the same holds for mBesidesHr below.
        mIsNotEmptySalary.setChecked(search.getBoolean("is_not_empty_salary"));
        if (mBesidesHr == null) {
            return;
        }
        mBesidesHr.setChecked(search.getBoolean("besides_hr"));
        // Must run after initPeriod because it reads mPeriod's selection to decide whether
        // new-only is allowed.
        initNewOnly(search);
        initBesidesHr();
        initIsNotEmptySalary();

        initCityViews(search);
    }

    /**
     * Read-modify-write: it loads the stored search, merges newSearch into it with addSearch,
     * saves the result and only then broadcasts. Callers put just the changed field into
     * newSearch. On failure nothing is saved and no broadcast is sent.
     */
    public void changeLastSearchTo(final Search newSearch) {
        SearchManager.getInstance().getLastSearch(new SearchManager.SearchItemCallback() {
            @Override
            public void success(Search search) {
                search.addSearch(newSearch);
                SearchManager.getInstance().saveSearch(search);
                sendChangeSearchBroadcast();
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * Called only from changeLastSearchTo, after saveSearch, so handlers see the merged search.
     */
    public void sendChangeSearchBroadcast() {
        Intent intentUpdateSearch = new Intent(CHANGE_SEARCH_BROADCAST);
        App.sendLocalBroadcast(intentUpdateSearch);
    }

    public void sendClearSearchBroadcast() {
        Intent intentClearSearch = new Intent(CLEAR_SEARCH_BROADCAST);
        App.sendLocalBroadcast(intentClearSearch);
    }

    private void initSearchClear() {
        if (mSearchClear != null) {
            mSearchClear.setOnClickListener((View v) -> clearSearchViews());
            mSearchClear.setContentDescription("clear_search_button");
        }
    }

    /**
     * Restores the saved salary, then subscribes to text changes debounced by 2 seconds. Each
     * keystroke restarts the window, so typing 45000 in one burst yields a single save about 2
     * seconds after the last key. An empty saved salary leaves the field as inflated.
     */
    private void initSalary(Search search) {
        if (mSalary != null) {
            String salary = search.getString("salary");
            mSalary.setContentDescription("salary_row");
            if (!TextUtils.isEmpty(salary)) {
                mSalary.setText(salary);
            }
            // observeOn the main thread is needed because debounce emits on a background
            // scheduler, and the handler reads the EditText and hides the keyboard.
            mCompositeSub.add(RxTextView.textChanges(mSalary).debounce(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> {
                if (!mFirstOpen) {
                    Search newSearch = new Search();
                    // The saved value is the field's text at emission time, written into the
                    // partial search by SearchHelper.setSalary.
                    SearchHelper.setSalary(newSearch, mSalary.getText().toString());
                    changeLastSearchTo(newSearch);
                    hideKeyBoard();
                }
                mFirstOpen = false;
            }));
        }
    }

    /**
     * Makes its own getLastSearch call to restore rubrics and specialities instead of using the
     * search passed to initExtendSearch. The two listeners do the same thing: either one sends
     * both current lists, so rubrics and specialities are always saved together.
     */
    private void initRubricAndSpecialities() {
        SearchManager.getInstance().getLastSearch(new SearchManager.SearchItemCallback() {
            @Override
            public void success(Search search) {
                if (mRubricAndSpeciality != null) {
                    mRubricAndSpeciality.setRubricsChecked(search.getMultiChoice("rubric"));
                    mRubricAndSpeciality.setSpecialitiesChecked(search.getMultiChoice("specialities"));
                }
            }

            @Override
            public void failure() {

            }
        });

        if (mRubricAndSpeciality != null) {
            mRubricAndSpeciality.setRubricListener(() -> {
                if (mToggle) {
                    mToggle = !mToggle;
                    Search newSearch = new Search();
                    List<DialogData> rubrics = mRubricAndSpeciality.getRubricsChecked();
                    List<DialogData> specialities = mRubricAndSpeciality.getSpecialitiesChecked();
                    // A null list is not set on newSearch at all.
                    if (rubrics != null) {
                        SearchHelper.setRubrics(newSearch, rubrics);
                    }
                    if (specialities != null) {
                        SearchHelper.setSpecialities(newSearch, specialities);
                    }
                    changeLastSearchTo(newSearch);
                }
            });

            mRubricAndSpeciality.setSpecialityListener(() -> {
                if (mToggle) {
                    mToggle = !mToggle;
                    Search newSearch = new Search();
                    List<DialogData> rubrics = mRubricAndSpeciality.getRubricsChecked();
                    List<DialogData> specialities = mRubricAndSpeciality.getSpecialitiesChecked();
                    if (rubrics != null) {
                        SearchHelper.setRubrics(newSearch, rubrics);
                    }
                    if (specialities != null) {
                        SearchHelper.setSpecialities(newSearch, specialities);
                    }
                    changeLastSearchTo(newSearch);
                }
            });
            mRubricAndSpeciality.setContentDescription("rubric_speciality_row");
        }
    }

    /**
     * Multi-choice pattern shared with working types, work length and education. The row gets the
     * dictionary manager and its dictionary key, its saved items are checked before the change
     * listener exists, and a later change of the row's text is the signal to save the checked
     * items.
     */
    private void initScheduler(Resources resources, ManagerDialogInterface<Dictionary> dictionaryManager, Search search) {
        if (mScheduler != null) {

            mScheduler.setContentDescription("scheduler_row");
            mScheduler.setMenuManager(dictionaryManager);
            mScheduler.setDictionary("scheduler");
            mScheduler.setCheckedItems(search.getMultiChoice("scheduler"));
            mScheduler.setTitle(resources.getString(R.string.scheduler));
            mScheduler.setDefaultSecondTitle(resources.getString(R.string.scheduler_default));
            mScheduler.setChangeTextListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only the first change gets through until mToggleTrueReceiver reopens the
                    // gate. For example, two quick edits save only the first unless the toggle
                    // broadcast arrives between them.
                    if (mToggle) {
                        mToggle = !mToggle;
                        Search newSearch = new Search();
                        SearchHelper.setSchedulers(newSearch, mScheduler.getCheckedItems());
                        changeLastSearchTo(newSearch);
                    }
                }
            });
        }
    }

    private void initWorkingTypes(Resources resources, ManagerDialogInterface<Dictionary> dictionaryManager, Search search) {
        if (mWorkingTypes != null) {
            mWorkingTypes.setContentDescription("working_types_row");
            mWorkingTypes.setMenuManager(dictionaryManager);
            // The dictionary key passed to the row and the search key used on the next line are
            // different strings, and each is passed to a different object.
            mWorkingTypes.setDictionary("workingTypes");
            mWorkingTypes.setCheckedItems(search.getMultiChoice("working_types"));
            mWorkingTypes.setTitle(resources.getString(R.string.working_types));
            mWorkingTypes.setDefaultSecondTitle(resources.getString(R.string.working_types_default));
            mWorkingTypes.setChangeTextListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mToggle) {
                        mToggle = !mToggle;
                        Search newSearch = new Search();
                        SearchHelper.setWorkingTypes(newSearch, mWorkingTypes.getCheckedItems());
                        changeLastSearchTo(newSearch);
                    }
                }
            });
        }
    }

    /**
     * Same pattern as initScheduler, using dictionary "workLength" and search key "work_length".
     */
    private void initWorkLenght(Resources resources, ManagerDialogInterface<Dictionary> dictionaryManager, Search search) {
        if (mWorkLength != null) {
            mWorkLength.setContentDescription("work_lenght_row");
            mWorkLength.setMenuManager(dictionaryManager);
            mWorkLength.setDictionary("workLength");
            mWorkLength.setCheckedItems(search.getMultiChoice("work_length"));
            mWorkLength.setTitle(resources.getString(R.string.work_length));
            mWorkLength.setDefaultSecondTitle(resources.getString(R.string.work_length_default));
            mWorkLength.setChangeTextListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mToggle) {
                        mToggle = !mToggle;
                        Search newSearch = new Search();
                        SearchHelper.setworkLength(newSearch, mWorkLength.getCheckedItems());
                        changeLastSearchTo(newSearch);
                    }
                }
            });
        }
    }

    /**
     * Same pattern as initScheduler, using dictionary "education_vacancy" and search key
     * "education".
     */
    private void initEducation(Resources resources, ManagerDialogInterface<Dictionary> dictionaryManager, Search search) {
        if (mEducation != null) {
            mEducation.setContentDescription("education_row");
            mEducation.setMenuManager(dictionaryManager);
            mEducation.setDictionary("education_vacancy");
            mEducation.setCheckedItems(search.getMultiChoice("education"));
            mEducation.setTitle(resources.getString(R.string.education));
            mEducation.setDefaultSecondTitle(resources.getString(R.string.education_default));
            mEducation.setChangeTextListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mToggle) {
                        mToggle = !mToggle;
                        Search newSearch = new Search();
                        SearchHelper.setEducation(newSearch, mEducation.getCheckedItems());
                        changeLastSearchTo(newSearch);
                    }
                }
            });
        }
    }

    /**
     * Single-choice row. A saved choice is applied only when present, so otherwise the row keeps
     * its default second title. Unlike the other rows, a change here also updates the new-only
     * checkbox.
     */
    private void initPeriod(Resources resources, ManagerDialogInterface<Dictionary> dictionaryManager, Search search) {
        if (mPeriod != null) {
            mPeriod.setContentDescription("period_row");
            mPeriod.setManager(dictionaryManager);
            mPeriod.setDialogData("period");
            if (search.getSingleChoice("period") != null) {
                mPeriod.setSelectedItem(search.getSingleChoice("period"));
            }
            mPeriod.setTitle(resources.getString(R.string.period));
            mPeriod.setDefaultSecondTitle(resources.getString(R.string.all_period));
            mPeriod.setChangeTextListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mToggle) {
                        mToggle = !mToggle;
                        Search newSearch = new Search();
                        SearchHelper.setPeriod(newSearch, mPeriod.getSelectedItem());
                        // With no period, or the all-period label, new-only is unchecked and
                        // disabled. If it was checked, that unchecking fires mNewOnly's listener
                        // from initNewOnly, which saves is_new_only as false in a separate change.
                        if ((mPeriod.getSelectedItem() == null) ||
                            mPeriod.getSelectedItem().getValue().equals("Весь период")) {
                            mNewOnly.setChecked(false);
                            mNewOnly.setEnabled(false);
                        } else {
                            mNewOnly.setEnabled(true);
                        }
                        changeLastSearchTo(newSearch);
                    }
                }
            });
        }
    }

    /**
     * Same single-choice pattern as initPeriod for the sort order under "order_by", without any
     * side effect on other rows.
     */
    private void initOrderBy(Resources resources, ManagerDialogInterface<Dictionary> dictionaryManager, Search search) {
        if (mOrderBy != null) {
            mOrderBy.setContentDescription("order_row");
            mOrderBy.setManager(dictionaryManager);
            mOrderBy.setDialogData("order_by");
            if (search.getSingleChoice("order_by") != null) {
                mOrderBy.setSelectedItem(search.getSingleChoice("order_by"));
            }
            mOrderBy.setTitle(resources.getString(R.string.sort));
            mOrderBy.setDefaultSecondTitle(resources.getString(R.string.in_compliance));
            mOrderBy.setChangeTextListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mToggle) {
                        mToggle = !mToggle;
                        Search newSearch = new Search();
                        SearchHelper.setOrder(newSearch, mOrderBy.getSelectedItem());
                        changeLastSearchTo(newSearch);
                    }
                }
            });
        }
    }

    /**
     * Restores the saved flag, then forces it off and disables the box when no period or the
     * all-period label is selected. The listener is attached last so the restore does not save.
     * The listener has no mToggle gate, so each toggle is saved.
     */
    private void initNewOnly(Search search) {
        mNewOnly.setContentDescription("new_only_row");
        mNewOnly.setChecked(search.getBoolean("is_new_only"));
        if ((mPeriod.getSelectedItem() == null) ||
            mPeriod.getSelectedItem().getValue().equals("Весь период")) {
            mNewOnly.setChecked(false);
            mNewOnly.setEnabled(false);
        } else {
            mNewOnly.setEnabled(true);
        }
        mNewOnly.setOnCheckedChangeListener((CompoundButton compoundButton, boolean b) -> {
            Search newSearch = new Search();
            SearchHelper.setOnlyNew(newSearch, b);
            changeLastSearchTo(newSearch);
        });
    }

    /**
     * The checked state was already restored in initExtendSearch. Every change is saved at once,
     * with no mToggle gate.
     */
    private void initBesidesHr() {
        mBesidesHr.setContentDescription("besides_hr_row");
        mBesidesHr.setOnCheckedChangeListener((CompoundButton compoundButton, boolean b) -> {
            Search newSearch = new Search();
            SearchHelper.setBesidesHR(newSearch, b);
            changeLastSearchTo(newSearch);
        });
    }

    /**
     * Same as initBesidesHr for the non-empty-salary flag.
     */
    private void initIsNotEmptySalary() {
        mIsNotEmptySalary.setContentDescription("is_not_empty_salary_row");
        mIsNotEmptySalary.setOnCheckedChangeListener((CompoundButton compoundButton, boolean b) -> {
            Search newSearch = new Search();
            SearchHelper.setIsNotEmptySalary(newSearch, b);
            changeLastSearchTo(newSearch);
        });
    }

    /**
     * Sets up the district and subway rows, then the city autocomplete. The saved city decides
     * whether those two rows are shown, and the clear icon is visible only while the field has
     * text. Picking a suggestion or tapping clear saves a partial search holding just the city,
     * and both rows are refreshed from that partial search.
     */
    public void initCityViews(Search search) {
        initDistricts();
        initSubways();
        mSearchCitySuggest.setContentDescription("city_suggest_row");
        mSearchCitySuggest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // drop focus when the Go action is pressed
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    v.clearFocus();
                    handled = true;
                }
                return handled;
            }
        });
        // The drop-down is 320dp wide, converted to pixels for the current screen density.
        mSearchCitySuggest
            .setDropDownWidth(UIUtils.dpToPx(320f, mSearchCitySuggest.getContext().getResources()));

        mSearchCitySuggest
            .setAdapter(new AutoCompleteHelper.CitySuggestAutoCompleteAdapter(getActivity(),
                R.layout.list_item_auto_complite_text));

        // With no saved city, passing null hides both the subway and district rows.
        City curCity = search.getCity();
        if (curCity != null) {
            mSearchCitySuggest.setText(curCity.getName());
            updateSubways(search);
            updateDistricts(search);
        } else {
            mSearchCitySuggest.setText("");
            updateSubways(null);
            updateDistricts(null);
        }

        if (TextUtils.isEmpty(mSearchCitySuggest.getText().toString())) {
            mCitySuggestClear.setVisibility(View.INVISIBLE);
        } else {
            mCitySuggestClear.setVisibility(View.VISIBLE);
        }
        mCitySuggestClear.setContentDescription("city_suggest_clear_button");
        // Sets a null city through SearchHelper and hides the icon. The rows are refreshed from
        // newSearch, so they show only what that partial search holds.
        mCitySuggestClear.setOnClickListener(v -> {
            mSearchCitySuggest.setText("");
            Search newSearch = new Search();
            SearchHelper.setCityToSearchAndSave(newSearch, null);
            changeLastSearchTo(newSearch);
            updateSubways(newSearch);
            updateDistricts(newSearch);
            mCitySuggestClear.setVisibility(View.INVISIBLE);
        });

        Observable<AdapterViewItemClickEvent> oSearchCitySuggest = RxAutoCompleteTextView
            .itemClickEvents(mSearchCitySuggest);

        // Maps each suggestion click to the adapter's City at that position, or to null when the
        // position is -1; the clear icon's visibility follows the same test.
        mCompositeSub.add(oSearchCitySuggest.map(adapterViewItemClickEvent -> {
                City city = null;
                if (adapterViewItemClickEvent.position() != -1) {
                    mCitySuggestClear.setVisibility(View.VISIBLE);
                    AutoCompleteHelper.CitySuggestAutoCompleteAdapter adapter =
                        (AutoCompleteHelper.CitySuggestAutoCompleteAdapter) mSearchCitySuggest.getAdapter();
                    city = adapter.getItem(adapterViewItemClickEvent.position());
                } else {
                    mCitySuggestClear.setVisibility(View.INVISIBLE);
                }
                return city;
            }
        ).doOnNext(city -> {
                mCitySuggestClear.setVisibility(View.VISIBLE);
                Search newSearch = new Search();
                SearchHelper.setCityToSearchAndSave(newSearch, city);
                changeLastSearchTo(newSearch);
                updateSubways(newSearch);
                updateDistricts(newSearch);
            }
        ).subscribeOn(AndroidSchedulers.mainThread()).subscribe());
    }

    /**
     * Uses the shared DistrictsManagerDialog instance as the row's menu manager. Each change of
     * choice saves the checked districts without the mToggle gate.
     */
    public void initDistricts() {
        mDistrictsSearch.setContentDescription("districts_row");
        DistrictsManagerDialog dialogDistricts =
            (DistrictsManagerDialog) DistrictsManagerDialog.getInstance();

        mDistrictsSearch.setMenuManager(dialogDistricts);
        mDistrictsSearch.setChengeChoiceListener((checked) -> {
            Search newSearch = new Search();
            SearchHelper.setDistricts(newSearch, checked);
            changeLastSearchTo(newSearch);
        });
    }

    /**
     * Hidden for a null search, a missing city, or a city without districts. Otherwise it reloads
     * the districts, restores the checked items, or an empty list when none are saved, sets the
     * title and hint, and finally passes the city id to the dialog.
     */
    public void updateDistricts(Search search) {
        if (search == null || search.getCity() == null || !search.getCity().getHasDistricts()) {
            mDistrictsSearch.setVisibility(View.GONE);
        } else {
            DistrictsManagerDialog dialogDistricts =
                (DistrictsManagerDialog) DistrictsManagerDialog.getInstance();
            dialogDistricts.reloadDistricts();
            if (search.getMultiChoice("districts") != null) {
                mDistrictsSearch.setCheckedItems(search.getMultiChoice("districts"));
            } else {
                mDistrictsSearch.setCheckedItems(new ArrayList<>());
            }
            mDistrictsSearch.setCaps();
            mDistrictsSearch.setVisibility(View.VISIBLE);
            mDistrictsSearch.setDictionary(null);
            mDistrictsSearch.setTitle(getResources().getString(R.string.districts_dialog_title));
            mDistrictsSearch.setDefaultSecondTitle(getResources().getString(R.string.districts_hint));
            dialogDistricts.setCityId(search.getCity().getIdentifier());
        }
    }

    /**
     * Example: a count of 0 shows the subway_lines_hint text, and a count of 3 formats
     * subways_selected with "3". Does nothing once the fragment has no view.
     */
    private void setSubwaysView(int count) {
        View view = getView();
        if (view != null) {
            String text;
            if (count == 0) {
                text = getResources().getString(R.string.subway_lines_hint);
            } else {
                text = String.format(getResources().getString(R.string.subways_selected),
                    String.valueOf(count));
            }
            mSubwayLinesSearch.setSecondTitle(text);
            mSubwayLinesSearch.setContentDescription("subways_row");
        }
    }

    /**
     * A click reloads the last search and hides the keyboard. The picker opens only when a city is
     * stored, and it receives the city id and the current subways. Its result comes back to
     * onActivityResult under request code 22332.
     */
    public void initSubways() {
        mSubwayLinesSearch.setFirstTitle(getResources().getString(R.string.subway_lines_dialog_title));
        mSubwayLinesSearch.setOnClickListener((View v) -> {
            SearchManager.getInstance().getLastSearch(new SearchManager.SearchItemCallback() {

                @Override
                public void success(Search search) {
                    hideKeyBoard();
                    if (search.getCity() != null) {
                        Intent intent = new Intent(getActivity(), SubwayLinesListActivity.class);
                        intent.putExtra(SubwayLinesListFragment.ARGUMENT_CITY_ID, search.getCity().getIdentifier());
                        // putExtra takes a parcelable list only as an ArrayList, hence the cast.
                        intent.putExtra("ru.lorrenia.ui.fragments.subways.lines.must.checked", (ArrayList<Subway>) search.getSubwayChoice("subways"));
                        startActivityForResult(intent, 22332);
                    }
                }

                @Override
                public void failure() {

                }
            });
        });


    }

    /**
     * Hidden unless the search has a city with subways. Otherwise the hint is set first and
     * replaced by the count only when a subway list exists, so a missing list reads as zero
     * selected.
     */
    public void updateSubways(Search search) {
        if (search == null || search.getCity() == null || !search.getCity().getHasSubways()) {
            mSubwayLinesSearch.setVisibility(View.GONE);
        } else {
            setSubwaysView(0);
            mSubwayLinesSearch.setVisibility(View.VISIBLE);
            List<Subway> subways = search.getSubwayChoice("subways");
            if (subways != null) {
                setSubwaysView(subways.size());
            }
        }
    }

    /**
     * Clearing stops the old view's salary and city subscriptions, so they cannot touch unbound
     * views. The CompositeSubscription stays usable for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCompositeSub.clear();
        mFirstOpen = true;
    }

    /**
     * Unregisters the receivers registered in onCreate, then releases the ButterKnife bindings
     * made in onViewCreated.
     */
    @Override
    public void onDestroy() {
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateCountReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mToggleTrueReceiver);
        }
        mUnbinder.unbind();
        super.onDestroy();
    }

    private final BroadcastReceiver mUpdateCountReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The count falls back to 0 when the extra is missing.
            int count = intent.getIntExtra("ru.lorrenia.argument.VacancyRecyclerFragment.UpdateCount", 0);
            updateCount(count);
        }
    };

    /**
     * mCount is null before binding and after unbind. Text is set only when it differs, so
     * receiving 12 while the label already reads "12" leaves the view untouched.
     */
    private void updateCount(int count) {
        if (mCount != null && !mCount.getText().toString().equals(String.valueOf(count))) {
            mCount.setText(String.valueOf(count));
        }
    }

    /**
     * The only place that sets mToggle back to true after a choice row has closed it.
     */
    private final BroadcastReceiver mToggleTrueReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            mToggle = true;
        }
    };

    /**
     * Only sends the clear broadcast; the fields keep their current values here.
     */
    private void clearSearchViews() {
        sendClearSearchBroadcast();
    }

    /**
     * Acts only on RESULT_OK for request 22332, so a cancelled picker changes nothing. If the view
     * still exists, the checked subways are set on the full last search, the row is refreshed, and
     * the search is saved through changeLastSearchTo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 22332) {
            final ArrayList<Subway> subways = data.getParcelableArrayListExtra("ru.lorrenia.ui.fragment.subways.lines.result.subways.list.checked");
            View view = getView();
            if (view != null) {
                SearchManager.getInstance().getLastSearch(new SearchManager.SearchItemCallback() {

                    @Override
                    public void success(Search search) {
                        SearchHelper.setSubways(search, subways);
                        updateSubways(search);
                        // Here the whole loaded search, not a partial one, is passed as the
                        // change, so changeLastSearchTo merges it into a freshly loaded copy.
                        changeLastSearchTo(search);
                    }

                    @Override
                    public void failure() {

                    }
                });
            }
        }
    }
}
