/*
 * Declares the presenter-to-screen calls for privacy settings: progress, errors, showing or saving
 * a ProfileKtl, and a success confirmation.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

@StateStrategyType(AddToEndStrategy.class)
public interface PrivacySettingsView extends MvpView {

    void showProgress();

    void hideProgress();

    void showError(String error);

    void showLostConnection();

    void saveProfile(ProfileKtl changedProfile);

    void showInfo(ProfileKtl profile);

    void loadingError(String message);

    /**
     * SkipStrategy overrides the interface default, so the success confirmation goes only to the
     * views attached at that moment.
     */
    @StateStrategyType(SkipStrategy.class)
    void showSuccessChangedProfile();
}
