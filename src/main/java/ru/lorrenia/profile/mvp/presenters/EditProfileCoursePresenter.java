/*
 * Presents the list of courses in the profile. initFields passes the snapshot's course list to the
 * view and sets up the add button. removeCourse deletes one course from the snapshot by position
 * and uploads the profile. The status callbacks pass straight through to the view.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;

import ru.lorrenia.App;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.views.ShowProfileCoursesView;

@InjectViewState
public class EditProfileCoursePresenter extends EditProfilePresenter<ShowProfileCoursesView> {

    public EditProfileCoursePresenter() {
        App.getAppComponent().inject(this);
    }

    @Override
    protected void initFields(ProfileKtl profile) {
        getViewState().setCourses(profile.getCourses());
        getViewState().initAddCourseFab();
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

    public void removeCourse(int index) {
        ProfileKtl profile = ProfileManagerKtl.INSTANCE.getSnapshot();
        // An empty list does nothing and sends no upload. Otherwise the index must be in range,
        // because List.remove(int) throws IndexOutOfBoundsException. Example: with 3 courses,
        // removeCourse(1) leaves the first and third.
        if (profile.getCourses().size() > 0) {
            profile.getCourses().remove(index);
            uploadProfile();
        }
    }
}
