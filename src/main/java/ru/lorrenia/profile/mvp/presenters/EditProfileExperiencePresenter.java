/*
 * Presenter for the work-experience edit screen: it shows the jobs from the shared
 * ProfileManagerKtl snapshot and removes entries from it. The constructor pulls its dependencies
 * from the app component. The inherited loadProfile passes the snapshot to initFields.
 * removeExperience edits the snapshot, then calls the inherited uploadProfile, whose outcome comes
 * back through the show and hide overrides here.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;

import java.util.ArrayList;

import ru.lorrenia.App;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.views.ShowProfileExperienceView;

@InjectViewState
public class EditProfileExperiencePresenter extends EditProfilePresenter<ShowProfileExperienceView> {

    public EditProfileExperiencePresenter() {
        App.getAppComponent().inject(this);
    }

    @Override
    protected void initFields(ProfileKtl profile) {
        getViewState().setJobs(profile.getJobs());
        getViewState().initAddJobFab();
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

    /**
     * position must be a valid index into the snapshot's jobs, or List.remove throws. A null list
     * becomes an empty one, and an empty list means nothing is removed or uploaded. Example: jobs
     * [A, B, C] with position 1 leaves [A, C] and then uploads.
     */
    public void removeExperience(int position) {
        ProfileKtl localProfile = ProfileManagerKtl.INSTANCE.getSnapshot();
        if (localProfile.getJobs() == null) {
            localProfile.setJobs(new ArrayList<>());
        }
        if (localProfile.getJobs().size() > 0) {
            localProfile.getJobs().remove(position);
            uploadProfile();
        }
    }
}
