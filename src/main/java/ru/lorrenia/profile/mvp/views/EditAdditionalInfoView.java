/*
 * Lists the screen operations a presenter drives on this editor. The type-level
 * AddToEndSingleStrategy annotation applies to every method, and EditAdditionalInfoView$$State
 * implements the interface by queuing and forwarding each call.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

@SuppressWarnings("ALL")
@StateStrategyType(AddToEndSingleStrategy.class)
public interface EditAdditionalInfoView extends MvpView {
    void showProgress();

    void hideProgress();

    void showError(String error);

    void showLostConnection();

    void showInfo(ProfileKtl data);

    void showCountry(ProfileKtl data);

    void showSuccessChangedProfile();
}
