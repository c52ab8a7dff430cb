/*
 * Presents the additional personal info screen. initFields passes the whole ProfileKtl to the view
 * twice, once for the info block and once for the country. setNewCountryAndShow writes a picked
 * City into the snapshot's personal citizenship and redraws the country. The status callbacks pass
 * straight through to the view.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;

import ru.lorrenia.App;
import ru.lorrenia.io.model.City;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.TiIdStringKtl;
import ru.lorrenia.profile.mvp.views.EditAdditionalInfoView;

@InjectViewState
public class AdditionalInfoPresenter extends EditProfilePresenter<EditAdditionalInfoView> {

    public AdditionalInfoPresenter() {
        App.getAppComponent().inject(this);
    }

    @Override
    protected void initFields(ProfileKtl profile) {
        // Both calls receive the same profile, and the info block is drawn before the country.
        showInfo(profile);
        showCountry(profile);
    }

    private void showCountry(ProfileKtl profile) {
        getViewState().showCountry(profile);
    }

    private void showInfo(ProfileKtl profile) {
        getViewState().showInfo(profile);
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

    public void setNewCountryAndShow(City newCountryAndShow) {
        ProfileKtl curProfile = ProfileManagerKtl.INSTANCE.getSnapshot();
        // Replaces the citizenship with a new TiIdStringKtl built from the picked country's
        // identifier, turned into text, and its full title rather than a short name.
        curProfile.getPersonal()
                .setCitizenship(new TiIdStringKtl(String.valueOf(newCountryAndShow.getIdentifier()),
                        newCountryAndShow.getFullTitle()));
        getViewState().showCountry(curProfile);
    }
}
