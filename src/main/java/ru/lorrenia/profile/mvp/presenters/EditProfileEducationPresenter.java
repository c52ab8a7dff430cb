/*
 * Presents the list of educations in the profile. initFields passes the snapshot's education list
 * to the view and sets up the add button. removeEducation deletes one entry from the snapshot by
 * position and uploads the profile. The status callbacks pass straight through to the view.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;

import ru.lorrenia.App;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.views.ShowProfileEducationsView;

@InjectViewState
public class EditProfileEducationPresenter extends EditProfilePresenter<ShowProfileEducationsView> {

    public EditProfileEducationPresenter() {
        App.getAppComponent().inject(this);
    }

    @Override
    protected void initFields(ProfileKtl profile) {
        getViewState().setEducations(profile.getEducations());
        getViewState().initAddEducationFab();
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

    public void removeEducation(int index) {
        ProfileKtl profile = ProfileManagerKtl.INSTANCE.getSnapshot();
        // An empty list does nothing and starts no upload. Otherwise the index must be in range,
        // because List.remove(int) throws IndexOutOfBoundsException. Example: with 2 educations,
        // removeEducation(0) leaves only the second.
        if (profile.getEducations().size() != 0) {
            profile.getEducations().remove(index);
            uploadProfile();
        }
    }
}
