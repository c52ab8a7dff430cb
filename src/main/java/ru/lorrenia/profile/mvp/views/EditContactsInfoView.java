/*
 * Declares the operations a presenter uses to drive this editor: progress, errors, lost
 * connection, contacts from a ProfileKtl and a success notice. All of them fall under
 * AddToEndSingleStrategy by default.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

@SuppressWarnings("ALL")
@StateStrategyType(AddToEndSingleStrategy.class)
public interface EditContactsInfoView extends MvpView {
    void showProgress();

    void hideProgress();

    void showError(String error);

    void showLostConnection();

    void showContacts(ProfileKtl contacts);

    void showSuccessChangedProfile();
}
