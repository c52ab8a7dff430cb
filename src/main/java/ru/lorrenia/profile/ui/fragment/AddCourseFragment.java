/*
 * Runs the screen for adding or editing one additional course entry in a profile, acting as the
 * view for AddCoursePresenter. The course index comes in through the fragment arguments and is
 * passed to the presenter before it loads the profile; the presenter then sends title, company,
 * city, year and toolbar text back through the show and init callbacks. Title and company are
 * copied from the edit fields into the presenter on save and on state save. The city comes back
 * from a geo search activity and the year from a picker dialog. Leaving always asks for
 * confirmation first.
 */
package ru.lorrenia.profile.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import java.util.Calendar;
import java.util.Date;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.City;
import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.CourseKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.presenters.AddCoursePresenter;
import ru.lorrenia.profile.mvp.views.AddCourseView;
import ru.lorrenia.tour.ui.activity.GeoSearchActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;
import ru.lorrenia.ui.widget.year_picker.ProfileDatePicker;
import ru.lorrenia.util.DateUtils;

public class AddCourseFragment extends BaseMvpFragment implements AddCourseView {

    public static final int ADD_COURSE_REQUEST_CODE = 9053;

    /**
     * Argument key for the course index; newInstance writes it and getCourseIndex reads it.
     */
    public static final String COURSE_INDEX_KEY = "ru.lorrenia.profile.ui.fragment.course.index.key";
    /**
     * Caps that initEditViews applies as input length filters, so neither field can hold more than
     * 100 characters.
     */
    private static final int MAX_LENGTH_TITLE = 100;
    private static final int MAX_LENGTH_COMPANY = 100;

    @BindView(R.id.save_button)
    View mSaveButton;
    @BindView(R.id.cancel_button)
    View mCancelButton;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.edit_city)
    EditText mEditCityView;
    @BindView(R.id.edit_company)
    EditText mEditCompanyView;
    @BindView(R.id.title)
    EditText mEditTitleView;
    @BindView(R.id.input_layout_title)
    TextInputLayout mInputLayoutTitle;
    @BindView(R.id.date_to)
    TextView mDateTo;
    @BindView(R.id.course_content)
    View mCourseContent;
    @BindView(R.id.edit_profile_course_title)
    TextView mEditProfileCourseTitle;

    /**
     * Filled by AddCourseFragment$$PresentersBinder, which creates a fresh AddCoursePresenter and
     * assigns it to this field by name, so the field must keep this name and stay visible to that
     * binder.
     */
    @InjectPresenter
    AddCoursePresenter mAddCoursePresenter;

    /**
     * Stores the course index in the arguments so it is available again when the fragment is
     * recreated.
     */
    public static Fragment newInstance(int courseIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt(COURSE_INDEX_KEY, courseIndex);

        Fragment fragment = new AddCourseFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private int getCourseIndex() {
        Bundle bundle = getArguments();
        // Gives -1 only when there are no arguments at all; when arguments exist but lack the key,
        // getInt yields 0.
        return bundle == null ? -1 : bundle.getInt(COURSE_INDEX_KEY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edit_profile_course_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sends the analytics event each time the view is created, including after recreation.
        App.sendEventAnalytics("eventProfileAdditionalEducationAdded", App.getAppResources().getString(R.string.stat_edit_profile_education_title));

        // Views must be bound before any of the following steps touch them.
        ButterKnife.bind(this, view);

        // The index is set first so that loadProfile works on the intended course.
        mAddCoursePresenter.setCourseIndex(getCourseIndex());
        mAddCoursePresenter.loadProfile();

        // Moves focus to the content container so that no edit field holds focus when the screen
        // opens.
        mCourseContent.requestFocus();

        initCancelButton();
        initSaveButton();
        initEditViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Hands the current trimmed title and company to the presenter, so the edits are held by
        // it and not only by the views.
        mAddCoursePresenter.setTitle(mEditTitleView.getText().toString().trim());
        mAddCoursePresenter.setCompany(mEditCompanyView.getText().toString().trim());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initCityView(final CityKtl city) {
        // Acts only on ACTION_UP so one tap starts one search; returning true for every event
        // consumes the touch, so the city field behaves like a button instead of being edited by
        // hand.
        View.OnTouchListener otl = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Intent i = new Intent(getActivity(), GeoSearchActivity.class);
                // The current city title is passed as the geo_param extra only when the city is
                // non-null and its title is not empty.
                if (city != null) {
                    if (!TextUtils.isEmpty(city.getTitle())) {
                        i.putExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param", city.getTitle());
                    }
                }
                i.putExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo.with_abroad_cities", true);

                // This request code must match the case in onActivityResult, or the chosen city is
                // ignored.
                startActivityForResult(i, 9999);
            }
            return true;
        };

        mEditCityView.setOnTouchListener(otl);
    }

    private void initSaveButton() {
        mSaveButton.setOnClickListener(v -> saveAll());
    }

    private void saveAll() {
        // Clears any title error left from an earlier attempt; the presenter can turn it on again
        // through showErrorTitle.
        mInputLayoutTitle.setErrorEnabled(false);
        mAddCoursePresenter.setTitle(mEditTitleView.getText().toString().trim());
        mAddCoursePresenter.setCompany(mEditCompanyView.getText().toString().trim());
        mAddCoursePresenter.saveAll();
    }

    private void initCancelButton() {
        mCancelButton.setOnClickListener(v -> showCancelDialog());
    }

    /**
     * Consumes the back press and shows the confirmation dialog, so a back press closes the screen
     * only through the dialog's positive button.
     */
    @Override
    public boolean onBackPressed() {
        showCancelDialog();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up button shows the confirmation dialog but still passes the item to the
            // superclass, whose result is returned.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Focus returns to the content container whatever the result, so coming back from the
        // search does not leave an edit field focused.
        mCourseContent.requestFocus();

        // Only a successful result with data is handled; a cancelled search or a null city leaves
        // the current city unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) switch (requestCode) {
                case 9999:
                    City city = data.getParcelableExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param");

                    if (city != null) {
                        mAddCoursePresenter.setCityAndShow(city);
                    }
                    break;
            }
        }
    }

    private void showCancelDialog() {
        Activity activity = getActivity();
        // Without an attached activity no dialog is shown.
        if (activity != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

            alertDialog.setTitle(App.getAppResources().getString(R.string.cancel_dialog_header));
            alertDialog.setMessage(App.getAppResources().getString(R.string.cancel_dialog_text));

            // Confirming discards the edit through the presenter's static cancelEdit and finishes
            // the host activity without setting a result.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, App.getAppResources().getString(R.string.ok), (dialog, which) -> {
                dialog.dismiss();
                AddCoursePresenter.cancelEdit();
                activity.finish();
            });

            // Cancelling only closes the dialog and keeps the user on the screen.
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, App.getAppResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

            alertDialog.show();
        }
    }

    @Override
    public void initDateTo(final ProfileKtl profile) {
        // Opens a year picker on ACTION_UP, starting from the year in the field; for example, text
        // "2015" sets the calendar year to 2015 and the picker starts there, while empty or
        // non-numeric text leaves the current year.
        View.OnTouchListener otl = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Date curDate;
                if (!TextUtils.isEmpty(((EditText) v).getText().toString())) {
                    Calendar calendar = Calendar.getInstance();
                    try {
                        calendar.set(Calendar.YEAR, Integer.valueOf(((EditText) v).getText().toString()));
                    } catch (NumberFormatException e) {
                        // placeholder text is not a year, keep the current one
                    }
                    curDate = calendar.getTime();
                } else {
                    curDate = Calendar.getInstance().getTime();
                }
                ProfileDatePicker profileDatePicker = new ProfileDatePicker(newDate ->
                        mAddCoursePresenter.setDateToAndShow(newDate), ProfileDatePicker.PICKER_TYPE.YEAR);
                profileDatePicker.setYearLimits(-100, 10);
                profileDatePicker.setCurYear(DateUtils.getCalendar(curDate).get(Calendar.YEAR));
                profileDatePicker.showPickerDialog(getActivity());
            }
            return true;
        };

        mDateTo.setOnTouchListener(otl);
    }

    @Override
    public void showSuccessChangedProfile() {
        Activity activity = getActivity();
        if (activity != null) {
            // Sets RESULT_OK before finishing, which separates a saved change from the cancel
            // path, which finishes without setting a result.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void showProgress() {
        // Disables saving while the request runs so the button cannot start a second save;
        // hideProgress enables it again.
        mSaveButton.setEnabled(false);
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mSaveButton.setEnabled(true);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showError(String text) {
        // Null or empty messages are dropped without showing a snackbar.
        if (!TextUtils.isEmpty(text)) {
            showSnackBar(text);
        }
    }

    @Override
    public void showErrorTitle() {
        // Shows the validation message under the title field; saveAll clears it before each new
        // attempt.
        mInputLayoutTitle.setErrorEnabled(true);
        mInputLayoutTitle.setError(App.getAppResources().getString(R.string.edit_profile_course_validation_error));
    }

    @Override
    public void showLostConnection() {
        showSnackBar(getString(R.string.lost_connection));
    }

    /**
     * Shows a short black snackbar with white text, anchored in the activity's main_content view;
     * nothing is shown when the fragment has no activity or that view is missing.
     */
    public void showSnackBar(String text) {
        Activity activity = getActivity();
        if (activity != null) {
            View mainView = activity.findViewById(ru.lorrenia.R.id.main_content);
            if (mainView != null) {
                Snackbar snackbar;
                View sbView;
                TextView textView;

                snackbar = Snackbar
                        .make(mainView.findViewById(R.id.main_content), text, Snackbar.LENGTH_SHORT);

                sbView = snackbar.getView();
                sbView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
                textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.show();
            }
        }
    }

    @Override
    public void showTitle(final CourseKtl course) {
        mEditTitleView.setText(course.getTitle());
    }

    @Override
    public void showCompany(final CourseKtl course) {
        mEditCompanyView.setText(course.getCompany());
    }

    @Override
    public void showDateTo(String dateTo) {
        // Formats the stored date as a course year through DateUtils, or shows a fixed "not
        // specified" text when the date is null or empty.
        if (!TextUtils.isEmpty(dateTo)) {
            mDateTo.setText(DateUtils.getCourceYear(dateTo));
        } else {
            mDateTo.setText("не указано");
        }
    }

    @Override
    public void showToolbarTitle(String title) {
        mEditProfileCourseTitle.setText(title);
    }

    @Override
    public void showCity(final CourseKtl course) {
        // Leaves the field as it is when the course has no city.
        if (course.getCity() != null) mEditCityView.setText(course.getCity().getTitle());
    }

    private void initEditViews() {
        // setFilters replaces any filters already on the field with just the length cap.
        mEditTitleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_TITLE)});
        mEditCompanyView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_COMPANY)});
    }
}
