/*
 * Presenter for editing contacts. When the parent hands it profile data, it shows only the
 * contacts part. Each status hook the parent calls (success, error, lost connection, progress) is
 * passed unchanged to the view state.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;

import ru.lorrenia.App;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.views.EditContactsInfoView;

@InjectViewState
public class ProfileContactsPresenter extends EditProfilePresenter<EditContactsInfoView> {
    public ProfileContactsPresenter() {
        // Injection runs in the constructor, so the services are already set before any other
        // method of the presenter can use them.
        App.getAppComponent().inject(this);
    }

    @Override
    protected void initFields(ProfileKtl gsonProfileData) {
        showContacts(gsonProfileData);

    }

    private void showContacts(ProfileKtl gsonProfileData){
        getViewState().showContacts(gsonProfileData);
    }

    @Override
    protected void showSuccessChangedProfile() {
        getViewState().showSuccessChangedProfile();
    }

    @Override
    protected void showError(String error) {
        getViewState().showError(error);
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

}
