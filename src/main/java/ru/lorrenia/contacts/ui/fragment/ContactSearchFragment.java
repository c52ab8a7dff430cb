/*
 * Drives the contact search screen, which has a floating search bar for name queries, a right-hand
 * drawer of filters (city, company, position, institution, gender, age range) and a child
 * container that holds the contact list. Each filter change is forwarded to
 * ContactSearchPresenter, and the drawer is refilled from the presenter's getters on every
 * onResume. reloadContactList, part of the view interface, swaps in a new ContactListFragment
 * built from a query map. The list's total arrives through a local broadcast and is shown by
 * setTotalCount. Text-like filters open picker activities with request codes that onActivityResult
 * matches.
 */
package ru.lorrenia.contacts.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.lorrenia.R;
import ru.lorrenia.company.ui.activity.CompanySuggestActivity;
import ru.lorrenia.contacts.mvp.presenter.ContactSearchPresenter;
import ru.lorrenia.contacts.mvp.view.ContactSearchView;
import ru.lorrenia.contacts.mvp.view.FloatingSerchView;
import ru.lorrenia.contacts.mvp.view.RightFilterView;
import ru.lorrenia.io.model.City;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.profile.mvp.model.EducationEnum;
import ru.lorrenia.profile.mvp.model.gson.GsonProfile;
import ru.lorrenia.profile.mvp.model.parcelable.EducationSuggestParcelable;
import ru.lorrenia.profile.ui.activity.EducationSuggestActivity;
import ru.lorrenia.tour.ui.activity.GeoSearchActivity;
import ru.lorrenia.tour.ui.activity.QSearchActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;
import ru.lorrenia.util.ValidationUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @FIXME нет проверки на инициализированный searchView
 */

public class ContactSearchFragment extends BaseMvpFragment implements ContactSearchView, FloatingSerchView, RightFilterView {

    /**
     * Filled through the binder's bind method. Handlers and onResume read the saved filter values
     * from its getters, so the fragment keeps no filter values of its own apart from what the
     * views show.
     */
    @InjectPresenter
    ContactSearchPresenter mContactSearchPresenter;

    @BindView(R.id.right_drawer)
    DrawerLayout mDrawerRight;

    @BindView(R.id.floating_search_view)
    FloatingSearchView mSearchView;

    @BindView(R.id.edit_city)
    EditText mCityView;

    @BindView(R.id.edit_company)
    EditText mEditCompanyView;

    @BindView(R.id.edit_position)
    EditText mEditPositionView;

    @BindView(R.id.edit_institution)
    EditText mEditInstitutionView;

    @BindView(R.id.edit_age_from)
    EditText mEditAgeFrom;

    @BindView(R.id.edit_age_to)
    EditText mEditAgeTo;

    @BindView(R.id.right_menu_container)
    View mParentView;

    @BindView(R.id.search_clear)
    View mClearSearch;

    @BindView(R.id.male_radio)
    RadioButton mMaleRadio;

    @BindView(R.id.female_radio)
    RadioButton mFemaleRadio;

    @BindView(R.id.it_radio)
    RadioButton mItRadio;

    @BindView(R.id.count_text_view)
    TextView mTotalCount;

    @BindView(R.id.input_layout_age_from)
    TextInputLayout mAgeFromWrapper;

    @BindView(R.id.input_layout_age_to)
    TextInputLayout mAgeToWrapper;

    /**
     * Created in onCreate and disposed only in onDestroy; cleared on each onResume, so it holds only
     * the age subscriptions added by the latest onResume.
     */
    private CompositeSubscription mCompositeSub;
    /**
     * Set to true on each onResume. The lower-bound age watcher skips its first debounced emission
     * while this is true and then clears it, so refilling the field with the saved value does not
     * start a search. mFirstOpenAgeTo plays the same role for the upper bound.
     */
    private boolean mFirstOpenAgeFrom;
    private boolean mFirstOpenAgeTo;

    public static Fragment newInstance() {
        return new ContactSearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeSub = new CompositeSubscription();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact_search_fragment, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the init calls below, because they all use the bound views.
        ButterKnife.bind(this, view);
        initRightDrawer();
        initFloatingSearchView();
        initClearSearch();
        initContactListFragment();
        // The receiver stays registered until onDestroy, so totals broadcast by the list update
        // the counter for as long as the fragment exists. The action string must match the one the
        // list sends.
        LocalBroadcastManager.getInstance(getContext()).
                registerReceiver(mSetTotalCountReceiver,
                        new IntentFilter("ru.lorrenia.contacts.ui.fragment.ContactListFragment.broadcast.total.count"));
    }


    /**
     * Starts from an empty query map, so the first list is shown without any filter.
     */
    private void initContactListFragment() {
        /**
         * Инициализируем список Контактов при запуске экрана
         */
        replaceListFragment(new HashMap<>());
    }

    @Override
    public void onResume() {
        super.onResume();
        //сброс состояния полей
        mFirstOpenAgeFrom = true;
        mFirstOpenAgeTo = true;
        //сброс фокуса
        requestFocus();
        //инициализируем UI сохранёнными значениями
        initCitySearchView();
        initPositionView();
        initCompanyView();
        initInstitutionView();
        // The gender is restored before initGenderRadioGroup attaches its listeners. On the first
        // resume no listener exists yet, so restoring the buttons does not call searchByGender.
        initGenderRadioGroup(mContactSearchPresenter.getGender());
        // Clearing drops the watchers added by the previous resume. After this line each age field
        // has one debounced subscription, rather than gaining another one on every resume.
        mCompositeSub.clear();
        // initAgeFrom and initAgeTo set the saved text first and then subscribe.
        // RxTextView.textChanges emits the current text on subscribe, and that emission is the one
        // the first-open flags swallow.
        initAgeFrom(mContactSearchPresenter.getAgeFrom());
        initAgeTo(mContactSearchPresenter.getAgeTo());
    }

    /**
     * Clears focus from both age fields, moves it to the drawer container and hides the keyboard.
     * Used on resume, after Done or Enter in an age field, and after an age search.
     */
    private void requestFocus() {
        mEditAgeTo.clearFocus();
        mEditAgeFrom.clearFocus();
        mParentView.requestFocus();
        hideKeyBoard();
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void setTotalCount(int totalCount) {
        // Called from the broadcast receiver with the list's total. A broadcast that lacks the
        // extra arrives here as 0.
        mTotalCount.setText(String.valueOf(totalCount));
    }

    /**
     * Toggles rather than only opening, so a second tap on the menu item closes the drawer.
     */
    private void openDrawerRight() {
        if (mDrawerRight.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerRight.closeDrawer(Gravity.RIGHT);
        } else {
            mDrawerRight.openDrawer(Gravity.RIGHT);
        }
    }

    private void initFloatingSearchView() {
        mSearchView.setOnHomeActionClickListener(new FloatingSearchView.OnHomeActionClickListener() {
            @Override
            public void onHomeClicked() {
                // The home action finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        // Every menu item toggles the drawer; the clicked item is not inspected.
        mSearchView.setOnMenuItemClickListener(item -> openDrawerRight());

        mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
            }

            @Override
            public void onSearchAction(String query) {
                // Only the search action trims, so leading and trailing spaces never reach
                // searchByFIO from here.
                searchByFIO(query.trim());
            }
        });

        // Only a change to empty text reacts: it resets the name search with an empty query and
        // hides the keyboard if the input method is active. Non-empty edits do nothing until the
        // search action fires.
        mSearchView.setOnQueryChangeListener((oldQuery, newQuery) -> {
            if (TextUtils.isEmpty(newQuery)) {
                searchByFIO("");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                }
            }
        });
    }

    @Override
    public void showSnackBar(String message) {

    }

    @Override
    public void initCitySearchView() {
        // The listener records ACTION_DOWN, so only a full press and release on the field opens
        // the city picker. A release with no earlier down seen by this listener is ignored.
        View.OnTouchListener otl = new View.OnTouchListener() {
            private boolean tapDown = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tapDown = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (tapDown) {
                            GsonProfile.City city = mContactSearchPresenter.getCity();
                            Intent intent = new Intent(getActivity(), GeoSearchActivity.class);
                            if (city != null && !TextUtils.isEmpty(city.title)) {
                                // The saved city title seeds the picker. When no city is saved or
                                // its title is empty, the picker gets no extra.
                                intent.putExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param", city.title);
                            }
                            // Request code 9999 pairs this launch with the city branch of
                            // onActivityResult.
                            startActivityForResult(intent, 9999);
                            tapDown = false;
                        }
                        break;
                    default:
                        break;
                }
                // Returning true for every event consumes the touch, so the EditText's own touch
                // handling never runs. The field therefore does not take focus or raise the
                // keyboard and acts only as a button.
                return true;
            }
        };

        mCityView.setOnTouchListener(otl);
    }

    @Override
    public void initCompanyView() {
        // Opens the picker on release only and consumes every event, like the city field. A saved
        // company is sent as a DialogData with its title and, when the id is non-empty, its
        // numeric id; that id must parse as an int.
        View.OnTouchListener otl = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Intent intent = new Intent(getActivity(), CompanySuggestActivity.class);
                GsonProfile.Company company = mContactSearchPresenter.getCompany();
                if (company != null && !TextUtils.isEmpty(company.title)) {
                    DialogData dialogData = new DialogData();
                    dialogData.setValue(company.title);
                    if (!TextUtils.isEmpty(company.id)) {
                        dialogData.setIdentifier(Integer.parseInt(company.id));
                    }
                    intent.putExtra("ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment.company_param", dialogData);
                    // This second extra is sent only together with a saved company. With no saved
                    // company the picker gets neither extra.
                    intent.putExtra("ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment.only.found.param", false);
                }

                // 6666 is matched by the company branch of onActivityResult.
                startActivityForResult(intent, 6666);
            }
            return true;
        };
        mEditCompanyView.setOnTouchListener(otl);
    }

    @Override
    public void initPositionView() {
        // Same pattern for the position: a non-empty saved string seeds QSearchActivity, and code
        // 6776 routes the result back.
        View.OnTouchListener otl = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Intent intent = new Intent(getActivity(), QSearchActivity.class);
                String position = mContactSearchPresenter.getPosition();
                if (!TextUtils.isEmpty(position)) {
                    intent.putExtra("ru.lorrenia.tour.ui.fragment.SearcgQMVPFragment.q_param", position);
                }
                startActivityForResult(intent, 6776);
            }
            return true;
        };
        mEditPositionView.setOnTouchListener(otl);
    }

    @Override
    public void initInstitutionView() {
        View.OnTouchListener otl = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // getInstitution must return a non-null education, because getEducationDataByEnum
                // reads its fields without a null check.
                getEducationDataByEnum(EducationEnum.Institution, mContactSearchPresenter.getInstitution());
            }
            return true;
        };
        mEditInstitutionView.setOnTouchListener(otl);
    }

    /**
     * Returns true only if both the limits check and the from/to ordering check pass for the
     * current texts. At the first failing check it writes an error on the lower-bound wrapper.
     * Both fields are read, so a change to the upper bound can make the lower bound pass or fail.
     */
    private boolean checkAgeFrom() {
        boolean result = false;
        if (!ValidationUtils.isAgeInLimits(mEditAgeFrom.getText().toString())) {
            mAgeFromWrapper.setErrorEnabled(true);
            mAgeFromWrapper.setError("14-70");
        } else if (!ValidationUtils.isValidAge(mEditAgeFrom.getText().toString(), mEditAgeTo.getText().toString())) {
            mAgeFromWrapper.setError("От<До");
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void initAgeFrom(String ageFrom) {
        // A null saved value leaves whatever text the field already holds.
        if (ageFrom != null) {
            mEditAgeFrom.setText(ageFrom);
        }

        // Enter or the Done action only moves focus and hides the keyboard. Returning false lets
        // the default editor handling run as well. The search itself comes from the debounced
        // watcher below.
        mEditAgeFrom.setOnEditorActionListener((v, actionId, event) -> {
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                requestFocus();
            }
            return false;
        });

        // Each burst of typing yields one emission 2 seconds after the last change. It is
        // delivered on the main thread, so the handler can touch views directly.
        mCompositeSub.add(
                RxTextView.textChanges(mEditAgeFrom)
                        .debounce(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()) // wait 2 sec after the last input
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(charSequence -> {
                            // The presenter's saved value is the baseline: a search runs when
                            // nothing was saved or when the text differs from it. Example: with
                            // saved '25', changing the field to '30' runs searchByAge('30',
                            // current upper text) if both checks pass, while leaving it at '25'
                            // runs nothing.
                            String lastValue = mContactSearchPresenter.getAgeFrom();
                            if (lastValue == null) lastValue = "";
                            // поиск производится только если значение переходит рубеж 14-70 и соответствует услоаию От<До
                            if (!mFirstOpenAgeFrom
                                    && checkAgeFrom()
                                    && (TextUtils.isEmpty(lastValue)
                                    || !lastValue.equals(mEditAgeFrom.getText().toString()))) {
                                // Both error states are cleared because the pair was just
                                // accepted. checkAgeTo below then marks the upper field again if
                                // its text fails the limits check.
                                mAgeFromWrapper.setErrorEnabled(false);
                                mAgeToWrapper.setErrorEnabled(false);
                                // Both current texts are sent, so the upper bound goes along with
                                // every lower-bound change.
                                mContactSearchPresenter.searchByAge(mEditAgeFrom.getText().toString(), mEditAgeTo.getText().toString());
                                checkAgeTo();
                                requestFocus();
                            }
                            // Cleared after the first emission whether or not a search ran, so
                            // only that first emission after a resume is skipped.
                            mFirstOpenAgeFrom = false;
                        })
        );
    }

    /**
     * Mirror of checkAgeFrom for the upper field: it checks the limits first, then the ordering,
     * and writes any error on the upper wrapper.
     */
    private boolean checkAgeTo() {
        boolean result = false;
        if (!ValidationUtils.isAgeInLimits(mEditAgeTo.getText().toString())) {
            mAgeToWrapper.setErrorEnabled(true);
            mAgeToWrapper.setError("14-70");
        } else if (!ValidationUtils.isValidAge(mEditAgeFrom.getText().toString(), mEditAgeTo.getText().toString())) {
            mAgeToWrapper.setErrorEnabled(true);
            mAgeToWrapper.setError("До>От");
        }else{
            result=true;
        }
        return result;
    }

    @Override
    public void initAgeTo(String ageTo) {
        if (ageTo != null) {
            mEditAgeTo.setText(ageTo);
        }
        mEditAgeTo.setOnEditorActionListener((v, actionId, event) -> {
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                requestFocus();
            }
            return false;
        });

        // The same debounced pipeline as the lower bound. It shares mCompositeSub, so one clear in
        // onResume resets both.
        mCompositeSub.add(
                RxTextView.textChanges(mEditAgeTo)
                        .debounce(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()) // wait 2 sec after the last input
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(charSequence -> {
                            // Compared with the presenter's saved upper bound, with null treated
                            // as empty, so an unchanged value does not repeat the search.
                            String lastValue = mContactSearchPresenter.getAgeTo();
                            if (lastValue == null) lastValue = "";
                            // поиск производится только если значение переходит рубеж 14-70
                            if (!mFirstOpenAgeTo
                                    && checkAgeTo()
                                    && (TextUtils.isEmpty(lastValue)
                                    || !lastValue.equals(mEditAgeTo.getText().toString()))) {
                                mAgeToWrapper.setErrorEnabled(false);
                                mAgeFromWrapper.setErrorEnabled(false);
                                mContactSearchPresenter.searchByAge(mEditAgeFrom.getText().toString(), mEditAgeTo.getText().toString());
                                // Validates the lower field again after the search, marking it if
                                // its own text fails the limits check.
                                checkAgeFrom();
                                requestFocus();
                            }
                            mFirstOpenAgeTo = false;
                        })
        );
    }

    @Override
    public void reloadContactList(Map<String, String> mQuery) {
        // Rebuilds the list rather than filtering the existing one: the query map becomes the
        // arguments of a new ContactListFragment.
        replaceListFragment(mQuery);
    }

    @Override
    protected void showFragment(int container, Fragment fragment) {
        // A null fragment is ignored. commitAllowingStateLoss lets a reload that arrives after the
        // state is saved still commit instead of throwing, though that change is lost if the state
        // is later restored.
        if (fragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    private void replaceListFragment(Map<String, String> mQuery) {
        // The map is cast to HashMap, so callers must pass a HashMap instance;
        // initContactListFragment passes an empty one.
        showFragment(R.id.contact_list_container, ContactListFragment.newInstance((HashMap<String, String>) mQuery));
    }

    /**
     * Packs the saved education into an EducationSuggestParcelable, using 0 for missing ids and an
     * empty string for missing names, then launches EducationSuggestActivity. The institution id
     * and title are each checked for emptiness. The city, faculty and speciality ids are parsed
     * whenever their objects exist, so those ids must be numeric strings.
     */
    public void getEducationDataByEnum(EducationEnum educationEnum, GsonProfile.Education education) {
        EducationSuggestParcelable educationSuggestParcelable = new EducationSuggestParcelable();
        educationSuggestParcelable.setEducationEnum(educationEnum);
        int cityId = 0;
        if (education.city != null) {
            cityId = Integer.parseInt(education.city.id);
        }
        educationSuggestParcelable.setCityId(cityId);
        int institutionId = 0;
        String institutionName = "";
        if (education.institution != null) {
            if (!TextUtils.isEmpty(education.institution.id)) {
                institutionId = Integer.parseInt(education.institution.id);
            }
            if (!TextUtils.isEmpty(education.institution.title)) {
                institutionName = education.institution.title;
            }
        }
        educationSuggestParcelable.setInstitutionId(institutionId);
        educationSuggestParcelable.setInstitutionName(institutionName);
        int facultyId = 0;
        String facultyName = "";
        if (education.faculty != null) {
            facultyId = Integer.parseInt(education.faculty.id);
            facultyName = education.faculty.title;
        }
        educationSuggestParcelable.setFacultiesId(facultyId);
        educationSuggestParcelable.setFacultiesName(facultyName);
        int specialityId = 0;
        String specialityName = "";
        if (education.speciality != null) {
            specialityId = Integer.parseInt(education.speciality.id);
            specialityName = education.speciality.title;
        }
        educationSuggestParcelable.setSpecialitiesId(specialityId);
        educationSuggestParcelable.setSpecialitiesName(specialityName);
        Intent intent = new Intent(getActivity(), EducationSuggestActivity.class);
        intent.putExtra("ru.lorrenia.profile.ui.fragment.education.enum.key", educationSuggestParcelable);
        // Institution, Faculties and Specialities each get their own request code, and of these
        // only 9084 has a branch in onActivityResult. Any other enum value builds the intent but
        // starts nothing.
        switch (educationEnum) {
            case Institution:
                startActivityForResult(intent, 9084);
                break;
            case Faculties:
                startActivityForResult(intent, 9085);
                break;
            case Specialities:
                startActivityForResult(intent, 9086);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers change nothing. Each branch expects the data intent to carry
        // its result extra.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9999:
                    City city = data.getParcelableExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param");
                    // A missing city becomes a default City, so the search still runs with
                    // whatever id and name that object holds. This branch searches even when the
                    // city matches the one already shown.
                    if (city == null) {
                        city = new City();
                    }
                    GsonProfile.City newCity = new GsonProfile.City();
                    newCity.id = String.valueOf(city.getIdentifier());
                    newCity.title = city.getName();
                    mCityView.setText(newCity.title);
                    mContactSearchPresenter.searchByCity(newCity);
                    break;

                case 6776:
                    String q = data.getStringExtra("ru.lorrenia.tour.ui.fragment.SearcgQMVPFragment.q_param");
                    // Searches on any non-null result, including one equal to the current text.
                    if (q != null) {
                        mEditPositionView.setText(q);
                        mContactSearchPresenter.searchByPosition(q);
                    }
                    break;

                case 6666:
                    DialogData company = data.getParcelableExtra("ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment.company_param");
                    // A company result equal to the trimmed current text is dropped, so the same
                    // pick is not searched twice. Example: if the field shows 'Alpha ' and the
                    // picker returns 'Alpha', nothing happens.
                    if (company != null && !company.getValue().equals(mEditCompanyView.getText().toString().trim())) {
                        GsonProfile.Company newCompany = new GsonProfile.Company();
                        newCompany.title = company.getValue();
                        newCompany.id = String.valueOf(company.getIdentifier());
                        mEditCompanyView.setText(newCompany.title);
                        mContactSearchPresenter.searchByCompany(newCompany);
                    }
                    break;

                case 9084:
                    EducationSuggestParcelable institution = data.getParcelableExtra("ru.lorrenia.profile.ui.fragment.education.enum.key");
                    // The same duplicate check for the institution, compared by name only. The
                    // whole parcelable is passed to the presenter.
                    if (institution != null && !institution.getInstitutionName().equals(mEditInstitutionView.getText().toString().trim())) {
                        mEditInstitutionView.setText(institution.getInstitutionName());
                        mContactSearchPresenter.searchByInstitution(institution);
                    }
                    break;
            }
        }
    }

    private void initClearSearch() {
        // The presenter is cleared first, then each view is reset. Checking mItRadio fires its
        // listener, which calls searchByGender with an empty value if the button was not already
        // checked. Clearing the age texts also feeds the debounced watchers.
        mClearSearch.setOnClickListener(v -> {
            mContactSearchPresenter.clearSearch();
            mCityView.setText("");
            mEditCompanyView.setText("");
            mEditPositionView.setText("");
            mEditInstitutionView.setText("");
            mMaleRadio.setChecked(false);
            mFemaleRadio.setChecked(false);
            mItRadio.setChecked(true);
            mEditAgeFrom.setText("");
            mEditAgeTo.setText("");
        });
    }

    /*
    Устанавливаем выбранный gender
     */
    private void initGenderRadioGroup(String gender) {
        // Если данные null считаем что пользователь выбрал все поля (false)
        if (TextUtils.isEmpty(gender)) {
            // An empty or null gender selects the third button. A value other than 'male' or
            // 'female' leaves the buttons as they are.
            mMaleRadio.setChecked(false);
            mFemaleRadio.setChecked(false);
            mItRadio.setChecked(true);
        } else {
            // или при запуске экрана ставим выбранное значение
            if (gender.equals("male")) {
                mMaleRadio.setChecked(true);
                mFemaleRadio.setChecked(false);
                mItRadio.setChecked(false);
            } else if (gender.equals("female")) {
                mMaleRadio.setChecked(false);
                mFemaleRadio.setChecked(true);
                mItRadio.setChecked(false);
            }
        }
        //Обрабатываем изменение состояния полей
        mMaleRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The three buttons are kept mutually exclusive by hand. A checked button unchecks the
            // other two, whose listeners see isChecked as false and do nothing, so each selection
            // calls searchByGender once.
            if (isChecked) {
                mFemaleRadio.setChecked(false);
                mItRadio.setChecked(false);
                mContactSearchPresenter.searchByGender("male");
            }
        });
        mFemaleRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mMaleRadio.setChecked(false);
                mItRadio.setChecked(false);
                mContactSearchPresenter.searchByGender("female");

            }
        });
        mItRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mFemaleRadio.setChecked(false);
                mMaleRadio.setChecked(false);
                // The third button maps to an empty gender, the same value that restoring treats
                // as no selection.
                mContactSearchPresenter.searchByGender("");
            }
        });

    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // The drawer's window token identifies the window whose keyboard is hidden. The call
            // is skipped when the input method is not active.
            imm.hideSoftInputFromWindow(mDrawerRight.getWindowToken(), 0);
        }
    }

    private void searchByFIO(String query) {
        mContactSearchPresenter.searchByFIO(query);
    }

    private void initRightDrawer() {
        mDrawerRight.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.END);
        // Every slide step hides the keyboard, so it is already gone by the time the drawer
        // finishes opening.
        mDrawerRight.addDrawerListener(
                new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        // hide key board on semi open view
                        hideKeyBoard();
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        // key board is hidden when onDrawerSlide is called
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }
                });
    }

    /**
     * Created with the fragment, so the same instance is registered in onViewCreated and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver mSetTotalCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the count extra shows 0.
            Integer count = intent.getIntExtra("ru.lorrenia.contacts.ui.fragment.ContactListFragment.argument.total.count", 0);
            setTotalCount(count);
        }
    };

    @Override
    public void onDestroy() {
        // Unsubscribing ends both age watchers. The receiver is removed only when a context is
        // still available.
        mCompositeSub.unsubscribe();
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mSetTotalCountReceiver);
        }
        super.onDestroy();
    }
}
