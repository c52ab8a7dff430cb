package ru.lorrenia.profile.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import java.util.Calendar;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.City;
import ru.lorrenia.profile.mvp.model.EducationEnum;
import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.DateKtl;
import ru.lorrenia.profile.mvp.model.gson.EducationKtl;
import ru.lorrenia.profile.mvp.model.gson.TiIdStringKtl;
import ru.lorrenia.profile.mvp.model.parcelable.EducationSuggestParcelable;
import ru.lorrenia.profile.mvp.presenters.AddEducationPresenter;
import ru.lorrenia.profile.mvp.views.AddEducationView;
import ru.lorrenia.profile.ui.activity.EducationSuggestActivity;
import ru.lorrenia.tour.ui.activity.GeoSearchActivity;
import ru.lorrenia.tour.ui.fragment.SearchGeoMVPFragment;
import ru.lorrenia.ui.fragments.BaseMvpFragment;
import ru.lorrenia.ui.widget.year_picker.DatePickerListener;
import ru.lorrenia.ui.widget.year_picker.ProfileDatePicker;
import ru.lorrenia.util.DateUtils;

/**
 * Screen for adding or editing one education of the profile, chosen by its index in the profile's
 * education list. City, institution, faculty and speciality come from search screens; the years
 * from year pickers. It forwards the values to AddEducationPresenter and finishes the host activity
 * on save or confirmed cancel.
 */
public class AddEducationFragment extends BaseMvpFragment implements AddEducationView {

    /**
     * Argument key for the education index; an index equal to the list size means a new entry.
     */
    public static final String EDUCATION_INDEX_KEY = "ru.lorrenia.profile.ui.fragment.education.index.key";

    @BindView(R.id.save_button)
    View mSaveButton;
    @BindView(R.id.cancel_button)
    View mCancelButton;
    @BindView(R.id.education_content)
    View mEducationContent;
    @BindView(R.id.input_layout_city)
    TextInputLayout mInputLayoutCity;
    @BindView(R.id.edit_city)
    EditText mEditCityView;
    @BindView(R.id.input_layout_institution)
    TextInputLayout mInputLayoutInstitution;
    @BindView(R.id.edit_institution)
    EditText mEditInstitutionView;
    @BindView(R.id.input_layout_faculties)
    TextInputLayout mInputLayoutFaculties;
    @BindView(R.id.edit_faculties)
    EditText mEditFacultiesView;
    @BindView(R.id.edit_specialities)
    EditText mEditSpecialitiesView;
    @BindView(R.id.input_layout_date_from)
    TextInputLayout mInputLayoutDateFrom;
    @BindView(R.id.date_from)
    TextView mDateFrom;
    @BindView(R.id.date_to)
    TextView mDateTo;
    @BindView(R.id.edit_profile_education_title)
    TextView mEditProfileEducationTitle;

    @InjectPresenter
    AddEducationPresenter mAddEducationPresenter;

    /**
     * The index is stored in fragment arguments so it survives recreation.
     */
    public static Fragment newInstance(int educationIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt(EDUCATION_INDEX_KEY, educationIndex);

        Fragment fragment = new AddEducationFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private int getEducationIndex() {
        Bundle bundle = getArguments();
        // A missing bundle gives -1, which is never a valid index and never a list size.
        return bundle == null ? -1 : bundle.getInt(EDUCATION_INDEX_KEY);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.edit_profile_education_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // loadProfile may call the show methods at once, and those need the bound views.
        ButterKnife.bind(this, view);

        // The index must reach the presenter before loadProfile so the load knows which education
        // to show.
        mAddEducationPresenter.setEducationIndex(getEducationIndex());
        mAddEducationPresenter.loadProfile();

        // Keeps the touch-only fields from taking focus on entry.
        mEducationContent.requestFocus();

        initCancelButton();
        initSaveButton();
    }

    /**
     * The city is read when the field is touched, since a pick replaces the one given here.
     */
    @Override
    public void initCityView(CityKtl city) {
        // Returning true consumes every touch. The field never takes focus or opens the keyboard,
        // so a city can only be picked.
        mEditCityView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Intent intent = new Intent(getActivity(), GeoSearchActivity.class);
                CityKtl current = mAddEducationPresenter.getCurrentEducationState().getCity();
                // The current title seeds the search query. Without one the search opens blank.
                if (current != null && !TextUtils.isEmpty(current.getTitle())) {
                    intent.putExtra(SearchGeoMVPFragment.GEO_REQUEST_PARAM, current.getTitle());
                }
                intent.putExtra(SearchGeoMVPFragment.GEO_REQUEST_WITH_ABROAD_CITIES, true);
                // The picked city comes back in onActivityResult under the same request code.
                startActivityForResult(intent, SearchGeoMVPFragment.GEO_REQUEST_CODE);
            }
            return true;
        });
    }

    /**
     * Institutions are searched in the education's city.
     */
    @Override
    public void initInstitutionView(TiIdStringKtl institution) {
        mEditInstitutionView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only ACTION_UP opens the search, so one tap starts one activity rather than one
                // per move event.
                openSuggest(EducationEnum.Institution, EducationSuggestFragment.INSTITUTION_REQUEST_CODE);
            }
            return true;
        });
    }

    /**
     * Faculties are suggested from the chosen institution. An institution typed by hand has none
     * to suggest from, so the faculty is typed into the field and stored on save.
     */
    @Override
    public void initFacultiesView(TiIdStringKtl faculty) {
        mEditFacultiesView.setOnTouchListener((v, event) -> {
            EducationKtl current = mAddEducationPresenter.getCurrentEducationState();
            // Returning false lets the EditText handle the touch itself, so it takes focus and
            // accepts typed text.
            if (!hasId(current.getInstitution())) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                openSuggest(EducationEnum.Faculties, EducationSuggestFragment.FACULTIES_REQUEST_CODE);
            }
            return true;
        });
    }

    /**
     * Specialities are suggested from the chosen institution and faculty; without both the
     * speciality is typed into the field and stored on save.
     */
    @Override
    public void initSpecialitiesView(TiIdStringKtl speciality) {
        mEditSpecialitiesView.setOnTouchListener((v, event) -> {
            EducationKtl current = mAddEducationPresenter.getCurrentEducationState();
            // Both ids are needed. A hand-typed institution or faculty leaves the field open for
            // typing.
            if (!hasId(current.getInstitution()) || !hasId(current.getFaculty())) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                openSuggest(EducationEnum.Specialities, EducationSuggestFragment.SPECIALITIES_REQUEST_CODE);
            }
            return true;
        });
    }

    /**
     * The layout has no study form field, so the entry keeps the form it has.
     */
    @Override
    public void initEducationFormView(TiIdStringKtl mEducationForm) {
    }

    /**
     * Nothing is shown either, since this layout has no study form field.
     */
    @Override
    public void showEducationForm(TiIdStringKtl code) {
    }

    @Override
    public void initDatePeriodView(DateKtl datePeriod) {
        // The start year lies between 100 years ago and this year.
        setYearPicker(mDateFrom, 0, newDate -> mAddEducationPresenter.setDateFromAndShow(newDate));
        // The end year may be a coming one, as for the courses.
        setYearPicker(mDateTo, 10, newDate -> mAddEducationPresenter.setDateToAndShow(newDate));
    }

    /**
     * A touch on the field opens a year picker from 100 years ago to maxYearsAhead years ahead.
     */
    private void setYearPicker(TextView field, int maxYearsAhead, DatePickerListener listener) {
        field.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ProfileDatePicker picker = new ProfileDatePicker(listener, ProfileDatePicker.PICKER_TYPE.YEAR);
                // Limits are relative to this year. For a year Y, a maxYearsAhead of 10 allows
                // Y-100 to Y+10, and 0 allows Y-100 to Y.
                picker.setYearLimits(-100, maxYearsAhead);
                // The picker opens on the year the field shows, so a repeat edit starts from the
                // saved value.
                picker.setCurYear(getShownYear((TextView) v));
                picker.showPickerDialog(getActivity());
            }
            return true;
        });
    }

    /**
     * The year in the field, or this year when the field shows none.
     */
    private int getShownYear(TextView view) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        try {
            // "2015" gives 2015. Any text that is not a number keeps this year.
            year = Integer.parseInt(view.getText().toString());
        } catch (NumberFormatException e) {
            // placeholder text is not a year, keep the current one
        }
        return year;
    }

    @Override
    public void showDatePeriod(DateKtl date) {
        // A null period turns into null years for both fields instead of failing here.
        mDateFrom.setText(DateUtils.getCourceYear(date == null ? null : date.getFrom()));
        mDateTo.setText(DateUtils.getCourceYear(date == null ? null : date.getTo()));
    }

    @Override
    public void showCity(EducationKtl education) {
        // An education without a city leaves whatever text the field already holds.
        if (education.getCity() != null && education.getCity().getTitle() != null) {
            mEditCityView.setText(education.getCity().getTitle());
        }
    }

    @Override
    public void showInstitution(TiIdStringKtl mEducationInstitution) {
        // A null value leaves the previous text in place rather than clearing it.
        if (mEducationInstitution != null) {
            mEditInstitutionView.setText(mEducationInstitution.getTitle());
        }
    }

    @Override
    public void showFaculties(TiIdStringKtl mEducationFaculty) {
        if (mEducationFaculty != null) {
            mEditFacultiesView.setText(mEducationFaculty.getTitle());
        }
    }

    @Override
    public void showSpecialities(TiIdStringKtl mEducationSpecialities) {
        if (mEducationSpecialities != null) {
            mEditSpecialitiesView.setText(mEducationSpecialities.getTitle());
        }
    }

    @Override
    public void showToolbarTitle(String title) {
        mEditProfileEducationTitle.setText(title);
    }

    @Override
    public void showCityError() {
        showFieldError(mInputLayoutCity, R.string.edit_profile_job_city_validation_error);
    }

    @Override
    public void showInstitutionError() {
        showFieldError(mInputLayoutInstitution, R.string.edit_profile_education_institution_validation_error);
    }

    @Override
    public void showFacultyError() {
        showFieldError(mInputLayoutFaculties, R.string.edit_profile_education_faculty_validation_error);
    }

    @Override
    public void showDateFromError() {
        showFieldError(mInputLayoutDateFrom, R.string.edit_profile_education_date_validation_error);
    }

    @Override
    public void showDateFromToError() {
        // Both date errors mark the start-year layout, because the end year has no input layout of
        // its own.
        showFieldError(mInputLayoutDateFrom, R.string.edit_profile_education_period_validation_error);
    }

    private void showFieldError(TextInputLayout layout, int messageId) {
        // An error stays shown until saveAll clears it on the next save.
        layout.setErrorEnabled(true);
        layout.setError(App.getAppResources().getString(messageId));
    }

    @Override
    public void showSuccessChangedProfile() {
        Activity activity = getActivity();
        // The fragment may be detached by the time the save answer arrives. Then nothing is
        // finished.
        if (activity != null) {
            // RESULT_OK lets the list screen know the profile changed and should be reloaded.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Save stays disabled while a request runs, so a second save is not sent meanwhile.
     */
    @Override
    public void showProgress() {
        mSaveButton.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        mSaveButton.setEnabled(true);
    }

    private void initSaveButton() {
        mSaveButton.setOnClickListener(v -> saveAll());
    }

    private void saveAll() {
        // Earlier errors are cleared; the presenter marks the first field that still fails.
        mInputLayoutCity.setErrorEnabled(false);
        mInputLayoutInstitution.setErrorEnabled(false);
        mInputLayoutFaculties.setErrorEnabled(false);
        mInputLayoutDateFrom.setErrorEnabled(false);

        // Typed texts must reach the presenter before saveAll, so validation sees them.
        setTypedFacultyAndSpeciality();

        // The presenter compares the years it parses from the texts shown ("не указано" for a
        // year not set, which it skips).
        String dateFrom = mDateFrom.getText().toString();
        String dateTo = mDateTo.getText().toString();
        // An empty text skips the setter, so the entry keeps the year it had.
        if (!TextUtils.isEmpty(dateFrom)) mAddEducationPresenter.setDateFrom(dateFrom);
        if (!TextUtils.isEmpty(dateTo)) mAddEducationPresenter.setDateTo(dateTo);

        // Errors come back through the show error methods, and success through
        // showSuccessChangedProfile.
        mAddEducationPresenter.saveAll();
    }

    /**
     * Text typed by hand (it differs from what the entry holds) is stored as a faculty or speciality
     * without an id; a pick from the search keeps its id.
     */
    private void setTypedFacultyAndSpeciality() {
        EducationKtl current = mAddEducationPresenter.getCurrentEducationState();

        String faculty = mEditFacultiesView.getText().toString().trim();
        // Equal texts mean the field still shows the picked value, so its id is kept. Both sides
        // are trimmed before comparing.
        if (!faculty.equals(getTitle(current.getFaculty()))) {
            // Clearing a field that held a faculty also differs from it, so an empty title is
            // passed on.
            mAddEducationPresenter.setFaculty(faculty);
        }

        String speciality = mEditSpecialitiesView.getText().toString().trim();
        if (!speciality.equals(getTitle(current.getSpeciality()))) {
            mAddEducationPresenter.setSpeciality(speciality);
        }
    }

    private static String getTitle(TiIdStringKtl value) {
        // A null value or title maps to "". An empty field then matches an unset entry and nothing
        // is sent.
        return value == null || value.getTitle() == null ? "" : value.getTitle().trim();
    }

    /**
     * A real id: set, and not the 0 a hand-typed value gets.
     */
    private static boolean hasId(TiIdStringKtl value) {
        return value != null && !TextUtils.isEmpty(value.getId()) && !"0".equals(value.getId());
    }

    private static int parseId(String id) {
        // A null or empty id becomes 0. Integer.parseInt throws NumberFormatException on any
        // non-numeric id.
        return TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
    }

    /**
     * Opens the search for one level, passing the city, institution, faculty and speciality the
     * entry holds now; missing parts go as id 0 and an empty name.
     */
    private void openSuggest(EducationEnum educationEnum, int requestCode) {
        EducationKtl current = mAddEducationPresenter.getCurrentEducationState();

        EducationSuggestParcelable parcelable = new EducationSuggestParcelable();
        parcelable.setEducationEnum(educationEnum);
        // The city id is passed as an int. No city gives 0.
        parcelable.setCityId(current.getCity() == null ? 0 : parseId(current.getCity().getId()));
        TiIdStringKtl institution = current.getInstitution();
        parcelable.setInstitutionId(institution == null ? 0 : parseId(institution.getId()));
        // Names go with the ids, so a hand-typed value with id 0 still carries its text.
        parcelable.setInstitutionName(getTitle(institution));
        TiIdStringKtl faculty = current.getFaculty();
        parcelable.setFacultiesId(faculty == null ? 0 : parseId(faculty.getId()));
        parcelable.setFacultiesName(getTitle(faculty));
        TiIdStringKtl speciality = current.getSpeciality();
        parcelable.setSpecialitiesId(speciality == null ? 0 : parseId(speciality.getId()));
        parcelable.setSpecialitiesName(getTitle(speciality));

        Intent intent = new Intent(getActivity(), EducationSuggestActivity.class);
        // The same key carries the pick back in onActivityResult.
        intent.putExtra(EducationSuggestFragment.EDUCATION_ENUM_KEY, parcelable);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Focus is reset after returning from a search so the touched field does not keep it.
        mEducationContent.requestFocus();

        // Cancelled or empty results leave the current values as they are.
        if (resultCode != Activity.RESULT_OK || data == null) return;

        // A city result comes under the geo key, not the suggest key, so it is handled before the
        // suggest parcelable is read.
        if (requestCode == SearchGeoMVPFragment.GEO_REQUEST_CODE) {
            City city = data.getParcelableExtra(SearchGeoMVPFragment.GEO_REQUEST_PARAM);
            if (city != null) mAddEducationPresenter.setCityAndShow(city);
            return;
        }
        EducationSuggestParcelable result = data.getParcelableExtra(EducationSuggestFragment.EDUCATION_ENUM_KEY);
        // Request codes not listed below fall through the switch and change nothing.
        if (result == null) return;
        switch (requestCode) {
            case EducationSuggestFragment.INSTITUTION_REQUEST_CODE:
                mAddEducationPresenter.setInstitutionAndShow(result);
                break;
            case EducationSuggestFragment.FACULTIES_REQUEST_CODE:
                mAddEducationPresenter.setFacultiesAndShow(result);
                break;
            case EducationSuggestFragment.SPECIALITIES_REQUEST_CODE:
                mAddEducationPresenter.setSpecialitiesAndShow(result);
                break;
        }
    }

    private void initCancelButton() {
        mCancelButton.setOnClickListener(v -> showCancelDialog());
    }

    @Override
    public boolean onBackPressed() {
        showCancelDialog();
        // The back press is handled here; the activity closes only from the dialog.
        return true;
    }

    private void showCancelDialog() {
        final Activity activity = getActivity();
        // A detached fragment has no activity to show a dialog in or to finish.
        if (activity == null) return;

        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(App.getAppResources().getString(R.string.cancel_dialog_header));
        alertDialog.setMessage(App.getAppResources().getString(R.string.cancel_dialog_text));

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, App.getAppResources().getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            // Drops the edits, including an appended blank entry.
            AddEducationPresenter.cancelEdit();
            // No result is set, so the caller gets RESULT_CANCELED rather than the RESULT_OK a
            // save sends.
            activity.finish();
        });
        // This only closes the dialog. The form stays open with its edits.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, App.getAppResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        alertDialog.show();
    }
}
