/*
 * Edits one education entry in the profile snapshot held by ProfileManagerKtl for
 * AddEducationView. loadProfile passes the snapshot to initFields, which creates the list if it is
 * missing and appends an empty entry when the static index points past the end. It then runs all
 * init steps before all show steps for city, institution, faculty, speciality, form and date
 * period. Setters fetch the entry at the current index and change it in place until saveAll
 * validates and uploads it or cancelEdit resets the index and calls createSnapshot. The year
 * fields are kept apart from the entry and serve only the year-order check in saveAll.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;

import java.util.ArrayList;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.City;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.EducationKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.TiIdStringKtl;
import ru.lorrenia.profile.mvp.model.parcelable.EducationSuggestParcelable;
import ru.lorrenia.profile.mvp.views.AddEducationView;

@InjectViewState
public class AddEducationPresenter extends EditProfilePresenter<AddEducationView> {

    /**
     * Static and shared by all instances; setEducationIndex must set it before loadProfile, and
     * cancelEdit sets it back to 0.
     */
    private static int mEducationIndex;

    /**
     * Static years parsed by setDateFrom and setDateTo, both starting at 0. cancelEdit does not
     * reset them, so they keep their last values between edits.
     */
    private static int mDateFrom;
    private static int mDateTo;
    
    private boolean mNewEducation = false;

    public AddEducationPresenter() {
        App.getAppComponent().inject(this);
    }

    public void setEducationIndex(int educationIndex) {
        mEducationIndex = educationIndex;
    }

    @Override
    public void loadProfile() {
        initFields(ProfileManagerKtl.INSTANCE.getSnapshot());
    }

    @Override
    protected void initFields(ProfileKtl profile) {
        if (profile.getEducations() == null) {
            profile.setEducations(new ArrayList<>());
        }
        // With an empty list, index 0 exceeds the last index -1, so one entry is appended. Only
        // one entry is ever added, so the index is expected to be at most the current size.
        if (mEducationIndex > profile.getEducations().size() - 1) {
            profile.getEducations().add(new EducationKtl());
            mNewEducation = true;
        }
        initCityView(profile);
        initInstitutionView(profile);
        initFaculties(profile);
        initSpecialities(profile);
        initEducationForm(profile);
        initDatePeriod(profile);

        showToolbarTitle();
        showCity(profile);
        showInstitution(profile);
        showFaculties(profile);
        showSpecialities(profile);
        showEducationForm(profile);
        showDatePeriod(profile);
    }

    /**
     * Returns the live entry from the snapshot, so the setters below change the snapshot directly.
     * When the list is null or too short, it returns a new EducationKtl that is not in the list,
     * and changes to it do not reach the snapshot.
     */
    public EducationKtl getCurrentEducationState() {
        EducationKtl curEducation;
        if (ProfileManagerKtl.INSTANCE.getSnapshot().getEducations() != null
                && ProfileManagerKtl.INSTANCE.getSnapshot().getEducations().size() > mEducationIndex) {
            curEducation = ProfileManagerKtl.INSTANCE.getSnapshot().getEducations().get(mEducationIndex);
        } else {
            curEducation = new EducationKtl();
        }
        return curEducation;
    }

    @Override
    protected void showSuccessChangedProfile() {
        getViewState().showSuccessChangedProfile();
    }

    @Override
    protected void showError(String message) {

    }

    @Override
    protected void showLostConnection() {

    }

    @Override
    protected void showProgress() {

    }

    @Override
    protected void hideProgress() {

    }

    public void setFaculty(String faculty) {
        EducationKtl currentEducationState = getCurrentEducationState();
        // Free text is stored with the id string "0". setFacultiesAndShow stores the suggestion's
        // numeric id as a string instead.
        currentEducationState.setFaculty(new TiIdStringKtl("0", faculty));
    }

    public void setSpeciality(String speciality) {
        EducationKtl currentEducationState = getCurrentEducationState();
        currentEducationState.setSpeciality(new TiIdStringKtl("0", speciality));
    }

    private void initCityView(ProfileKtl profile) {
        getViewState().initCityView(profile.getEducations().get(mEducationIndex).getCity());
    }

    private void showCity(ProfileKtl profile) {
        getViewState().showCity(profile.getEducations().get(mEducationIndex));
    }

    public void setCityAndShow(City city) {
        EducationKtl curEducation = getCurrentEducationState();
        curEducation.setCity(new CityKtl(String.valueOf(city.getIdentifier()), city.getName()));
        getViewState().showCity(curEducation);
    }

    private void showInstitution(ProfileKtl profile) {
        getViewState().showInstitution(profile.getEducations().get(mEducationIndex).getInstitution());
    }

    private void initInstitutionView(ProfileKtl profile) {
        getViewState().initInstitutionView(profile.getEducations().get(mEducationIndex).getInstitution());
    }

    public void setInstitutionAndShow(EducationSuggestParcelable educationSuggestParcelable) {
        EducationKtl curEducation = getCurrentEducationState();
        // The numeric id is stored as a string; an unset suggestion id gives "0".
        curEducation.setInstitution(new TiIdStringKtl(
                String.valueOf(educationSuggestParcelable.getInstitutionId()),
                educationSuggestParcelable.getInstitutionName()));
        getViewState().showInstitution(curEducation.getInstitution());
    }

    private void initFaculties(ProfileKtl profile) {
        getViewState().initFacultiesView(profile.getEducations().get(mEducationIndex).getFaculty());
    }

    private void showFaculties(ProfileKtl profile) {
        getViewState().showFaculties(profile.getEducations().get(mEducationIndex).getFaculty());
    }

    public void setFacultiesAndShow(EducationSuggestParcelable educationSuggestParcelable) {
        EducationKtl curEducation = getCurrentEducationState();
        curEducation.setFaculty(new TiIdStringKtl(
                String.valueOf(educationSuggestParcelable.getFacultiesId()),
                educationSuggestParcelable.getFacultiesName()));
        getViewState().showFaculties(curEducation.getFaculty());
    }

    private void initSpecialities(ProfileKtl profile) {
        getViewState().initSpecialitiesView(profile.getEducations().get(mEducationIndex).getSpeciality());
    }

    private void showSpecialities(ProfileKtl profile) {
        getViewState().showSpecialities(profile.getEducations().get(mEducationIndex).getSpeciality());
    }

    public void setSpecialitiesAndShow(EducationSuggestParcelable educationSuggestParcelable) {
        EducationKtl curEducation = getCurrentEducationState();
        curEducation.setSpeciality(new TiIdStringKtl(
                String.valueOf(educationSuggestParcelable.getSpecialitiesId()),
                educationSuggestParcelable.getSpecialitiesName()));
        getViewState().showSpecialities(curEducation.getSpeciality());
    }

    private void initEducationForm(ProfileKtl profile) {
        getViewState().initEducationFormView(profile.getEducations().get(mEducationIndex).getForm());
    }

    private void showEducationForm(ProfileKtl profile) {
        getViewState().showEducationForm(profile.getEducations().get(mEducationIndex).getForm());
    }

    public void setEducationForm(int id, String value) {
        EducationKtl curEducation = getCurrentEducationState();
        // The form id is stored as text; for example, id 2 becomes "2".
        curEducation.setForm(new TiIdStringKtl(String.valueOf(id), value));
    }


    private void initDatePeriod(ProfileKtl profile) {
        getViewState().initDatePeriodView(profile.getEducations().get(mEducationIndex).getDate());

    }

    private void showDatePeriod(ProfileKtl profile) {
        getViewState().showDatePeriod(profile.getEducations().get(mEducationIndex).getDate());
    }

    public void setDateFromAndShow(String dateFrom) {
        EducationKtl curEducation = getCurrentEducationState();
        // Relies on the entry already holding a date object. Only 'from' changes, and 'to' is
        // kept.
        curEducation.getDate().setFrom(dateFrom);
        getViewState().showDatePeriod(curEducation.getDate());
    }

    public void setDateToAndShow(String dateTo) {
        EducationKtl curEducation = getCurrentEducationState();
        curEducation.getDate().setTo(dateTo);
        getViewState().showDatePeriod(curEducation.getDate());
    }

    public void setDateFrom(String dateFrom) {
        // The placeholder text is skipped and leaves the earlier year in place. Any other text
        // must parse as an integer, or parseInt throws NumberFormatException.
        if (!dateFrom.equals("не указано")) {
            mDateFrom = Integer.parseInt(dateFrom);
        }
    }

    public void setDateTo(String dateTo) {
        if (!dateTo.equals("не указано")) {
            mDateTo = Integer.parseInt(dateTo);
        }
    }

    /**
     * Checks run in order and only the first failure is shown. For example, if both city and
     * institution are missing, only showCityError is called, and no upload happens until every
     * check passes.
     */
    public void saveAll() {
        ProfileManagerKtl manager = ProfileManagerKtl.INSTANCE;
        EducationKtl curEducation = getCurrentEducationState();

        if (!manager.isValidEducationCity(curEducation)) {
            getViewState().showCityError();
        } else if (!manager.isValidInstitutionCity(curEducation)) {
            getViewState().showInstitutionError();
        } else if (!manager.isValidFacultyCity(curEducation)) {
            getViewState().showFacultyError();
        } else if (!manager.isValidDateFromCity(curEducation)) {
            getViewState().showDateFromError();
        }
        else if (!TextUtils.isEmpty(curEducation.getDate().getTo()) && (mDateFrom > mDateTo)) {
            getViewState().showDateFromToError();
        } else {
            uploadProfile();
        }
    }


    /**
     * Static, so it can be called without a presenter instance; it makes the next edit start again
     * at index 0.
     */
    public static void cancelEdit() {
        mEducationIndex = 0;
        ProfileManagerKtl.INSTANCE.createSnapshot();
    }


    private void showToolbarTitle() {
        // mNewEducation becomes true only when initFields appended an entry.
        getViewState().showToolbarTitle(mNewEducation ?
                App.getAppResources().getString(R.string.create_education_title) :
                App.getAppResources().getString(R.string.edit_education_title));
    }

}
