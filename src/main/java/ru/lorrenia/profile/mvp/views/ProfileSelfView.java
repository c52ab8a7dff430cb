/*
 * Declares the calls made on the self-profile screen for progress, errors, profile display, widget
 * loading and lost connection; the interface-level AddToEndStrategy applies to all seven methods,
 * as none sets its own.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

@StateStrategyType(AddToEndStrategy.class)
public interface ProfileSelfView extends MvpView {

    void showProgress();

    void hideProgress();

    void showError(String text);

    void hideError();

    void showProfileSelf(ProfileKtl profile);

    void loadWidget(ProfileKtl profile);

    void showConnectionLost();
}
