/*
 * Declares the calls made on the first profile screen, covering personal info, contacts, city,
 * birthday and education fields, plus progress, error, connectivity and save feedback. The
 * interface-level AddToEndStrategy applies to every method, since none sets its own, and it
 * matches the strategy each command in ProfileFirstScreenView$$State passes.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.EducationLevelKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

@StateStrategyType(AddToEndStrategy.class)
public interface ProfileFirstScreenView extends MvpView {

    void showPersonalInfo(ProfileKtl profile);

    void showContacts(ProfileKtl profile);

    void initCitySearchView(CityKtl city);

    void initBirthdayViewsAndPicker(String birthDate);

    void showSuccessChangedProfile();

    void showProgress();

    void hideProgress();

    void showError(String messageError);

    void showLostConnection();

    void saveProfile(ProfileKtl changedProfile);

    void setCityText(String cityName);

    void initEducationLevelView(EducationLevelKtl educationLevel);

    void showConnectionLost();

    void showEmptyFields();
}
