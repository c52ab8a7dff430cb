/*
 * Edits one course entry in the profile snapshot held by ProfileManagerKtl and pushes its fields
 * to AddCourseView. Setters write user edits straight back into that same snapshot object.
 * setCourseIndex has to run before loadProfile, because every init and show step reads the course
 * at the static mCourseIndex. An index one past the end appends an empty course and switches the
 * toolbar to the create title. saveAll checks the title through the manager and otherwise calls
 * the parent's uploadProfile. cancelEdit calls createSnapshot and resets the index to 0.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.City;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.CourseKtl;
import ru.lorrenia.profile.mvp.model.gson.DateKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.views.AddCourseView;

@InjectViewState
public class AddCoursePresenter extends EditProfilePresenter<AddCourseView> {

    /**
     * Static, so all instances share it and it keeps its value after a presenter is gone until
     * cancelEdit sets it to 0.
     */
    private static int mCourseIndex;
    private boolean mNewCourse = false;

    public AddCoursePresenter() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void loadProfile() {
        initFields(ProfileManagerKtl.INSTANCE.getSnapshot());
    }

    @Override
    protected void initFields(ProfileKtl profile) {
        // With 2 courses, index 2 exceeds the last index 1, so one empty course is appended and
        // index 2 becomes valid. Only one course is ever appended, so the index is expected to be
        // at most the current size.
        if (mCourseIndex > profile.getCourses().size() - 1) {
            profile.getCourses().add(new CourseKtl());
            mNewCourse = true;
        }
        initCityView(profile);
        initDateToView(profile);
        showTitle(profile);
        showToolbarTitle();
        showCity(profile);
        showCompany(profile);
        showDateTo(profile);
    }

    private void showCompany(ProfileKtl profile) {
        getViewState().showCompany(profile.getCourses().get(mCourseIndex));
    }

    private void showTitle(ProfileKtl profile) {
        getViewState().showTitle(profile.getCourses().get(mCourseIndex));
    }

    private void showDateTo(ProfileKtl profile) {
        // Shows nothing unless both the date object and its 'to' value are non-null.
        if (profile.getCourses().get(mCourseIndex).getDate() != null) {
            if (profile.getCourses().get(mCourseIndex).getDate().getTo() != null) {
                getViewState().showDateTo(profile.getCourses().get(mCourseIndex).getDate().getTo());
            }
        }
    }

    private void initDateToView(ProfileKtl profile) {
        getViewState().initDateTo(profile);
    }

    private void initCityView(ProfileKtl profile) {
        getViewState().initCityView(profile.getCourses().get(mCourseIndex).getCity());
    }

    private void showCity(ProfileKtl profile) {
        getViewState().showCity(profile.getCourses().get(mCourseIndex));
    }

    @Override
    protected void showSuccessChangedProfile() {
        getViewState().showSuccessChangedProfile();
    }

    @Override
    protected void showError(String message) {
        getViewState().showError(message);
    }

    @Override
    protected void showLostConnection() {
        getViewState().showLostConnection();
    }

    @Override
    protected void showProgress() {
        getViewState().showProgress();
    }

    @Override
    protected void hideProgress() {
        getViewState().hideProgress();
    }


    public void setCourseIndex(int courseIndex) {
        mCourseIndex = courseIndex;
    }

    public void saveAll() {

        // Validation is by index against the manager's snapshot; if the title fails, the error is
        // shown and nothing is uploaded.
        if (!ProfileManagerKtl.INSTANCE.isValidCourseTitle(mCourseIndex)) {
            getViewState().showErrorTitle();
        }
        else {

            uploadProfile();
        }
    }

    public void setCityAndShow(City city) {
        CourseKtl curCourse = getCurrentCourseState();
        curCourse.setCity(new CityKtl(String.valueOf(city.getIdentifier()), city.getName()));
        getViewState().showCity(curCourse);
    }

    /**
     * Returns the live entry from the snapshot, so the callers' setters change the snapshot
     * directly. When the index is out of range, it returns a new CourseKtl that is not in the
     * list, and changes to it do not reach the snapshot.
     */
    public CourseKtl getCurrentCourseState() {
        ProfileKtl profile = ProfileManagerKtl.INSTANCE.getSnapshot();
        CourseKtl curCourse;
        if (profile.getCourses() != null && profile.getCourses().size() > mCourseIndex) {
            curCourse = profile.getCourses().get(mCourseIndex);
        } else {
            curCourse = new CourseKtl();
        }
        return curCourse;
    }

    public void setDateToAndShow(String dateTo) {
        CourseKtl curCourse = getCurrentCourseState();
        // Replaces the whole date object, so any other date field the course held is dropped and
        // only 'to' is kept.
        curCourse.setDate(new DateKtl());
        curCourse.getDate().setTo(dateTo);
        getViewState().showDateTo(dateTo);
    }


    public void setTitle(String title) {
        CourseKtl curCourse = getCurrentCourseState();
        curCourse.setTitle(title);
    }

    public void setCompany(String company) {
        CourseKtl curCourse = getCurrentCourseState();
        curCourse.setCompany(company);
    }


    /**
     * Static, so it can be called without a presenter instance; it resets the shared index for the
     * next edit.
     */
    public static void cancelEdit() {
        ProfileManagerKtl.INSTANCE.createSnapshot();
        mCourseIndex = 0;
    }

    private void showToolbarTitle() {
        // mNewCourse becomes true only when initFields appended a course.
        getViewState().showToolbarTitle(mNewCourse ?
                App.getAppResources().getString(R.string.create_course_title) :
                App.getAppResources().getString(R.string.edit_course_title));
    }

}
