/*
 * Shows the first step of profile editing, with name, gender, city, main contact, education level
 * and birthday, and writes the edits back into the profile snapshot held by ProfileManagerKtl.
 * onViewCreated binds the views, asks the presenter to load the profile and wires the buttons, and
 * the presenter then fills the form through the ProfileFirstScreenView methods. City and education
 * level are picked in other activities whose results come back through onActivityResult, and the
 * birthday comes from a date picker. On save, the form values are copied into the snapshot before
 * the presenter's saveAll runs. The LastScreen argument decides where the user goes after a save
 * or a cancel, and onDestroy calls createSnapshot unless a save succeeded.
 */
package ru.lorrenia.profile.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Calendar;
import java.util.Date;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.chats.ui.fragment.ChatsListFragment;
import ru.lorrenia.contacts.ui.fragment.ContactsMainFragment;
import ru.lorrenia.io.model.City;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.ContactKtl;
import ru.lorrenia.profile.mvp.model.gson.EducationLevelKtl;
import ru.lorrenia.profile.mvp.model.gson.NameKtl;
import ru.lorrenia.profile.mvp.model.gson.PersonalKtl;
import ru.lorrenia.profile.mvp.model.gson.PhoneKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.model.parcelable.LevelEducationParcelable;
import ru.lorrenia.profile.mvp.presenters.ProfileFirstScreenPresenter;
import ru.lorrenia.profile.mvp.views.ProfileFirstScreenView;
import ru.lorrenia.profile.ui.activity.EditProfileLevelEducationActivity;
import ru.lorrenia.resume.ui.activity.edit.EditMVPActivity;
import ru.lorrenia.resume.ui.fragment.ResumesMainMVPFragment;
import ru.lorrenia.tour.ui.activity.GeoSearchActivity;
import ru.lorrenia.ui.activity.NavigationActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;
import ru.lorrenia.ui.fragments.search.SearchMainFragment;
import ru.lorrenia.ui.widget.ButtonGroup;
import ru.lorrenia.ui.widget.year_picker.DatePickerListener;
import ru.lorrenia.ui.widget.year_picker.ProfileDatePicker;
import ru.lorrenia.util.DateUtils;
import ru.lorrenia.util.ValidationUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * View fields are filled by ButterKnife in onViewCreated and are only usable until onDestroyView
 * unbinds them.
 */
@SuppressWarnings("ConstantConditions")
public class ProfileFirstScreenFragment extends BaseMvpFragment implements ProfileFirstScreenView {

    /**
     * Character cap for the main contact field, which can hold a phone or an email.
     */
    private static final int MAX_LENGTH_SOCIALS = 100;
    /**
     * Character cap for the first-name and last-name fields.
     */
    private static final int MAX_LENGTH_FIO = 50;

    /**
     * Bundle key for the ordinal of the LastScreen value, which getLastScreenType reads back.
     */
    private static final String LAST_SCREEN_ARGUMENT = "ru.lorrenia.profile.ui.fragment.last.screen";
    /**
     * Request code for the resume editor opened after a successful save in the REPLY case; its OK
     * result finishes the host activity.
     */
    public final static int REQUEST_NEW_RESUME = 4002;
    /**
     * Holds the Rx click subscriptions. It is created in onCreate so it exists before
     * onViewCreated adds to it, and it is cleared, not disposed, in onDestroyView so the next view
     * can add to it again.
     */
    private CompositeSubscription mCompositeSub;
    /**
     * Returned by ButterKnife.bind; onDestroyView uses it to release the view references.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.coordinator)
    View mCoordinator;
    @BindView(R.id.first_name)
    EditText mFirstNameView;
    @BindView(R.id.input_layout_first_name)
    TextInputLayout mFirstNameWrapper;
    @BindView(R.id.last_name)
    EditText mLastNameView;
    @BindView(R.id.input_layout_last_name)
    TextInputLayout mLastNameWrapper;
    @BindView(R.id.edit_city)
    EditText mCityView;
    @BindView(R.id.input_layout_city)
    TextInputLayout mCityWrapper;
    @BindView(R.id.gender_button_group)
    ButtonGroup mGenderButtonGroup;
    @BindView(R.id.edit_main_phone)
    EditText mMainPhoneView;
    @BindView(R.id.input_layout_main_phone)
    TextInputLayout mMainPhoneWrapper;
    @BindView(R.id.education_level)
    TextView mEducationLevelView;
    @BindView(R.id.input_education_level)
    TextInputLayout mEducationLevelWrapper;
    @BindView(R.id.birthday)
    EditText mBirthdayView;
    @BindView(R.id.input_layout_birthday)
    TextInputLayout mBirthdayWrapper;
    @BindView(R.id.save_button)
    View mSaveButton;
    @BindView(R.id.cancel_button)
    View mCancelButton;
    @BindView(R.id.progress)
    View mProgress;
    @BindView(R.id.container)
    View mContainer;
    /**
     * The view with id message is the lost-connection panel that showConnectionLost makes visible.
     */
    @BindView(R.id.message)
    View mLostConnection;
    @BindView(R.id.action_retry)
    Button mRetryButton;
    /**
     * Set by showSuccessChangedProfile so that onDestroy skips createSnapshot after a successful
     * save.
     */
    private boolean isSaved = false;

    /**
     * The caller screen is stored as an enum ordinal, so reordering the LastScreen constants
     * changes what stored arguments mean.
     */
    public static Fragment newInstance(ProfileCheckFragment.LastScreen lastScreen) {
        Bundle args = new Bundle();
        args.putInt(LAST_SCREEN_ARGUMENT, lastScreen.ordinal());

        Fragment fragment = new ProfileFirstScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled through the presenters binder with a LOCAL presenter, which is why the field is
     * package-visible.
     */
    @InjectPresenter
    ProfileFirstScreenPresenter mPresenter;

    @Override
    @SuppressWarnings({"ConstantConditions", "ResourceType"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden on entry and resizes the window when the keyboard
        // appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mCompositeSub = new CompositeSubscription();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields must not be touched. Clearing the subscriptions stops
        // click streams that still reference the old views.
        mUnbinder.unbind();
        mCompositeSub.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_first_screen_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because loadProfile may call back into view methods that use these
        // fields.
        mUnbinder = ButterKnife.bind(this, view);

        mPresenter.loadProfile();

        initCancelButton();
        initSaveButton();
        initGenderButton();
        initMessageList();
        initPersonalInfoViews();

        // Focus goes to the first-name wrapper and then to its EditText, with the cursor made
        // visible.
        mFirstNameWrapper.setFocusable(true);
        mFirstNameWrapper.setFocusableInTouchMode(true);
        mFirstNameWrapper.requestFocus();

        mFirstNameView.setCursorVisible(true);
        mFirstNameView.setFocusable(true);
        mFirstNameView.setFocusableInTouchMode(true);
        mFirstNameView.requestFocus();
    }


    private void initGenderButton() {
        mGenderButtonGroup.setLeftButtonText(getString(R.string.male));
        mGenderButtonGroup.setRightButtonText(getString(R.string.female));
        mGenderButtonGroup.setHintText(getString(R.string.gender));
    }

    private void initPersonalInfoViews() {
        // Caps each name at MAX_LENGTH_FIO characters. showPersonalInfo sets the same filter again
        // when it fills in a name.
        mFirstNameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_FIO)});
        mLastNameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_FIO)});
    }

    private ProfileCheckFragment.LastScreen getLastScreenType() {
        Bundle arguments = getArguments();
        // With no arguments the type falls back to PROFILE. If the arguments lack the key,
        // Bundle.getInt returns 0, which is the first LastScreen constant, and an ordinal outside
        // values() throws ArrayIndexOutOfBoundsException.
        int screenTypeId = arguments == null ? ProfileCheckFragment.LastScreen.PROFILE.ordinal() : arguments.getInt(LAST_SCREEN_ARGUMENT);
        return ProfileCheckFragment.LastScreen.values()[screenTypeId];
    }

    private void initSaveButton() {
        // Each click of the save button runs saveAll; the subscription lives until mCompositeSub
        // is cleared.
        Subscription sSaveButton = RxView.clicks(mSaveButton).subscribe(aVoid -> saveAll());
        mCompositeSub.add(sSaveButton);
    }

    private void saveAll() {
        // If the contact wrapper's error state is enabled, nothing is saved and a snackbar message
        // is shown instead.
        if (mMainPhoneWrapper.isErrorEnabled()) {
            showError(getString(R.string.invalid_email_phone));
        } else {
            // Order matters here: the form is copied into the manager's snapshot profile before
            // the presenter's saveAll runs.
            saveProfile(ProfileManagerKtl.INSTANCE.getSnapshot());
            mPresenter.saveAll();
        }
    }

    private void initCancelButton() {
        // This is a plain click listener rather than an Rx stream, so it is not held in
        // mCompositeSub.
        mCancelButton.setOnClickListener(v -> showCancelDialog());
    }

    private void showCancelDialog() {
        final Activity activity = getActivity();
        // getActivity returns null when the fragment is detached, and then no dialog is built.
        if (activity != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

            alertDialog.setTitle(App.getAppResources().getString(R.string.cancel_dialog_header));
            alertDialog.setMessage(App.getAppResources().getString(R.string.cancel_dialog_text));

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, App.getAppResources().getString(R.string.ok),
                    (dialog, which) -> {
                        // Confirming calls createSnapshot. For REPLY it then finishes the
                        // activity; in every other case it hides the action bar in a
                        // NavigationActivity and replaces the content with the search screen.
                        ProfileManagerKtl.INSTANCE.createSnapshot();
                        switch (getLastScreenType()) {
                            case REPLY: {
                                ProfileManagerKtl.INSTANCE.createSnapshot();
                                activity.finish();
                                break;
                            }
                            default: {
                                if (activity instanceof NavigationActivity) {
                                    ((NavigationActivity) activity).getSupportActionBar().hide();
                                }
                                showFragment(R.id.coordinator, SearchMainFragment.newInstance());

                                break;
                            }
                        }
                        dialog.dismiss();
                    });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, App.getAppResources().getString(R.string.cancel),
                    (dialog, which) -> dialog.dismiss());

            alertDialog.show();
        }
    }

    @Override
    public void showPersonalInfo(ProfileKtl profile) {
        // A successful load brings the form back and hides the lost-connection panel.
        mContainer.setVisibility(View.VISIBLE);
        mLostConnection.setVisibility(View.GONE);
        if (profile.getName() != null) {
            if (profile.getName().getFirst_name() != null) {
                mFirstNameView.setText(profile.getName().getFirst_name());
                // The filter and the text input type with the multi-line IME flag are applied only
                // when a name value arrives. Otherwise the field keeps the filter set in
                // initPersonalInfoViews.
                mFirstNameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_FIO)});
                mFirstNameView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
            }

            if (profile.getName().getLast_name() != null) {
                mLastNameView.setText(profile.getName().getLast_name());
                mLastNameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_FIO)});
                mLastNameView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
            }
        }

        // Gender must equal male or female exactly, the same strings getGender writes back. Any
        // other non-empty value leaves the toggle as it is.
        if (profile.getPersonal() != null && !TextUtils.isEmpty(profile.getPersonal().getGender())) {
            if (profile.getPersonal().getGender().equals("male")) {
                mGenderButtonGroup.setCheckedLeft();
            } else if (profile.getPersonal().getGender().equals("female")) {
                mGenderButtonGroup.setCheckedRight();
            }
        }
    }

    @Override
    public void showContacts(ProfileKtl profile) {
        if (profile.getContact() != null) {
            // The phone number takes precedence, and the email is shown only when there is no
            // non-empty number. If both are empty no text is set, but the filter, input type and
            // validation are still applied.
            if (profile.getContact().getPhone() != null && !TextUtils.isEmpty(profile.getContact().getPhone().getNumber())) {
                mMainPhoneView.setText(profile.getContact().getPhone().getNumber());
            } else if (!TextUtils.isEmpty(profile.getContact().getEmail())) {
                mMainPhoneView.setText(profile.getContact().getEmail());
            }
            mMainPhoneView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_SOCIALS)});
            mMainPhoneView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
            // Validation is attached only when the profile has a contact object.
            ValidationUtils.setPhoneEmailValidation(mMainPhoneWrapper);
        }
    }

    @Override
    public void initCitySearchView(CityKtl city) {
        setCityText(city.getTitle());

        // A press opens the geo search once: ACTION_DOWN arms the flag and ACTION_UP consumes it.
        // Returning true for every event keeps the EditText's own touch handling, including focus
        // and the keyboard, from running.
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
                            Intent intent = new Intent(getActivity(), GeoSearchActivity.class);
                            // The current title is passed to the search activity only when it is
                            // non-empty.
                            if (!TextUtils.isEmpty(city.getTitle())) {
                                intent.putExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param", city.getTitle());
                            }
                            // onActivityResult matches request code 9999 to read back the picked
                            // City.
                            startActivityForResult(intent, 9999);
                            tapDown = false;
                        }
                        break;
                }
                return true;
            }
        };
        mCityView.setOnTouchListener(otl);
    }

    @Override
    public void initEducationLevelView(EducationLevelKtl educationLevel) {
        // A null title leaves whatever text is already shown.
        if (educationLevel.getTitle() != null) {
            mEducationLevelView.setText(educationLevel.getTitle());
        }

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
                            Intent intent = new Intent(getContext(), EditProfileLevelEducationActivity.class);
                            // The presenter's current education-level id is sent under the same
                            // key that onActivityResult reads the chosen level from.
                            intent.putExtra("ru.lorrenia.profile.ui.fragment.edit.profile.level.key",
                                    mPresenter.getEducationLevelId());
                            // Request code 4005 routes the result to the education-level branch of
                            // onActivityResult.
                            startActivityForResult(intent, 4005);
                            tapDown = false;
                        }
                        break;
                }
                return true;
            }
        };
        mEducationLevelView.setOnTouchListener(otl);
    }

    @Override
    public void showConnectionLost() {
        // Hides the whole form and shows the panel with the retry button.
        mContainer.setVisibility(View.GONE);
        mLostConnection.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyFields() {
        // All five required wrappers get their message on every call, whichever field is actually
        // empty.
        ValidationUtils.showValidation(mFirstNameWrapper, "Поле Имя не должно быть пустым!");
        ValidationUtils.showValidation(mLastNameWrapper, "Поле Фамилия не должно быть пустым!");
        ValidationUtils.showValidation(mCityWrapper, "Поле Город не должно быть пустым!");
        ValidationUtils.showValidation(mEducationLevelWrapper, "Поле Уровень образования не должно быть пустым!");
        ValidationUtils.showValidation(mBirthdayWrapper, "Поле Дата рождения не должно быть пустым!");
    }

    @Override
    public void showSuccessChangedProfile() {
        // Set before navigating so that onDestroy does not call createSnapshot after a save.
        isSaved = true;
        // The next screen depends on the caller. PROFILE, RESUME, CHATS and CONTACTS replace the
        // content, REPLY opens a new resume editor, and CHAT and CONTACT finish the activity.
        switch (getLastScreenType()) {
            case PROFILE:
                showFragmentWithCheck(R.id.coordinator, ProfileSelfFragment.newInstance());
                break;
            case RESUME:
                showFragmentWithCheck(R.id.coordinator, ResumesMainMVPFragment.newInstance());
                break;
            case REPLY: {
                Intent intent = new Intent(getActivity(), EditMVPActivity.class);
                intent.putExtra("ru.lorrenia.resume.ui.activity.edit.resume.extra.resume.id", 0);
                startActivityForResult(intent, REQUEST_NEW_RESUME);
                getActivity().finish();
                break;
            }

            case CHATS: {
                showFragmentWithCheck(R.id.coordinator, ChatsListFragment.newInstance());
                break;
            }
            case CONTACTS: {
                showFragmentWithCheck(R.id.coordinator, ContactsMainFragment.newInstance());
                break;
            }
            case CHAT: {
                getActivity().finish();
                break;
            }
            case CONTACT: {
                getActivity().finish();
                break;
            }
        }
    }

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        showSnackBar(error);
    }

    @Override
    public void showLostConnection() {
        showSnackBar(getString(R.string.lost_connection));
    }

    @Override
    public void saveProfile(ProfileKtl profile) {
        // Replaces the name with a new NameKtl built from the trimmed inputs; its third argument
        // is null.
        profile.setName(new NameKtl(mFirstNameView.getText().toString().trim(), mLastNameView.getText().toString().trim(), null));

        // Missing personal and contact parts are created first, so the setters below never act on
        // null.
        if (profile.getPersonal() == null) {
            profile.setPersonal(new PersonalKtl());
        }
        // getGender returns null when neither side of the toggle is checked.
        profile.getPersonal().setGender(getGender());

        if (profile.getContact() == null) {
            profile.setContact(new ContactKtl());
        }
        String contact = mMainPhoneView.getText().toString().trim();
        // The contact text is classified. Empty text clears both phone and email. A valid phone is
        // stored as both format and number and leaves any email in place. A valid email clears the
        // phone. Text that is neither leaves the existing contact unchanged.
        if (TextUtils.isEmpty(contact)) {
            profile.getContact().setPhone(null);
            profile.getContact().setEmail(null);
        } else if (ValidationUtils.isValidPhone(contact)) {
            if (profile.getContact().getPhone() == null) {
                profile.getContact().setPhone(new PhoneKtl());
            }
            profile.getContact().getPhone().setFormat(contact);
            profile.getContact().getPhone().setNumber(contact);

        } else if (ValidationUtils.isValidEmail(contact)) {
            profile.getContact().setPhone(null);
            profile.getContact().setEmail(contact);
        }
    }

    @Override
    public void setCityText(String cityName) {
        mCityView.setText(cityName);
    }

    public void showSnackBar(String message) {
        // The snackbar is anchored on the activity's main_content view. Nothing is shown if that
        // view is missing or the message is empty.
        View view = getActivity().findViewById(R.id.main_content);
        if (view != null && !TextUtils.isEmpty(message)) {
            Snackbar snackbar = Snackbar.make(view.findViewById(R.id.main_content), message, Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            // Uses a black background with white message text.
            sbView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs before the result check, so focus moves to the coordinator even when the child
        // activity was cancelled.
        mCoordinator.requestFocus();
        // Cancelled results and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case 9999: {
                City city = data.getParcelableExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param");

                // A missing City extra is replaced by an empty City, so the presenter always
                // receives an object.
                if (city == null) {
                    city = new City();
                }
                mPresenter.setNewPersonalCityAndShow(city);

                break;
            }
            case 4005: {
                LevelEducationParcelable educationLevel = data.getParcelableExtra("ru.lorrenia.profile.ui.fragment.edit.profile.level.key");

                mPresenter.setEducationLevel(educationLevel);

                break;
            }
            // An OK result from the resume editor finishes the host activity.
            case REQUEST_NEW_RESUME: {
                getActivity().finish();
            }
        }
    }

    @Nullable
    public String getGender() {
        // Right means female and left means male, with right checked first; null means no
        // selection.
        return mGenderButtonGroup.isRightChecked() ? "female" : mGenderButtonGroup.isLeftChecked() ? "male" : null;
    }

    @Override
    public void initBirthdayViewsAndPicker(final String date) {
        // The stored date string is reformatted for display by DateUtils, using a pattern with the
        // day, the full month name and the year.
        mBirthdayView.setText(DateUtils.getStringFromBaseFormattedDate(date, "d MMMM yyyy г."));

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
                            String curText = ((EditText) v).getText().toString();
                            final Date curDate;
                            // The picker starts from the date passed to this method unless the
                            // field is empty or shows the placeholder text, in which case
                            // DateUtils supplies a default birth date.
                            if (!TextUtils.isEmpty(curText) && !curText.equals("не указано")) {
                                curDate = DateUtils.getDate(date);
                            } else {
                                curDate = DateUtils.getDefaultBirthDate();
                            }

                            ProfileDatePicker profileDatePicker = new ProfileDatePicker(new DatePickerListener() {
                                @Override
                                public void okDate(String newDate) {
                                    // The picked date goes only to the presenter; this listener
                                    // does not change the field text.
                                    mPresenter.setBirthdayDate(newDate);
                                }
                            }, ProfileDatePicker.PICKER_TYPE.DATE);
                            profileDatePicker.setYearLimits(-100, -14);
                            // Year, month and day come from the same Date. Calendar.MONTH is
                            // zero-based, so March gives 2.
                            profileDatePicker.setCurYear(DateUtils.getCalendar(curDate).get(Calendar.YEAR));
                            profileDatePicker.setCurMont(DateUtils.getCalendar(curDate).get(Calendar.MONTH));
                            profileDatePicker.setCurDay(DateUtils.getCalendar(curDate).get(Calendar.DAY_OF_MONTH));
                            profileDatePicker.showPickerDialog(getActivity());
                            tapDown = false;
                        }
                        break;
                }
                return true;
            }
        };
        mBirthdayView.setOnTouchListener(otl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving without a successful save calls createSnapshot on the manager.
        if (!isSaved) {
            ProfileManagerKtl.INSTANCE.createSnapshot();
        }
    }

    /**
     * Dismissed in onConfigurationChanged when a dialog is held.
     */
    DatePickerDialogFragment mBirthdayPickerDialog;

    private void initMessageList() {
        // The retry button reloads the profile through the presenter; the subscription is held
        // until onDestroyView.
        Subscription sInfoAddWidgetAdd = RxView.clicks(mRetryButton).subscribe(aVoid -> mPresenter.loadProfile());
        mCompositeSub.add(sInfoAddWidgetAdd);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only when a dialog reference is held.
        if (mBirthdayPickerDialog != null) {
            mBirthdayPickerDialog.dismiss();
        }
    }
}
