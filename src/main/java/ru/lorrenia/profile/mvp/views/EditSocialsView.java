/*
 * Declares the calls the edit-socials presenter makes on its screen: progress on and off, error
 * and lost-connection notices, showing a ProfileKtl, filling in SocialNetworksKtl and confirming a
 * saved profile.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.SocialNetworksKtl;

@StateStrategyType(AddToEndStrategy.class)
public interface EditSocialsView extends MvpView {

    void showProgress();

    void hideProgress();

    void showError(String error);

    void showLostConnection();

    void showInfo(ProfileKtl profile);

    void setSocials(SocialNetworksKtl social_networks);

    void showSuccessChangedProfile();
}
