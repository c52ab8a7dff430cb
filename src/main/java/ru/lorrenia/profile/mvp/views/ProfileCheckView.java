/*
 * Declares the profile-check screen calls: progress on and off, routing to the profile first
 * screen or the full version, and an error message.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndStrategy.class)
public interface ProfileCheckView extends MvpView {

    void showProgress();

    void hideProgress();

    void showProfileFirstScreen();

    void showFullVersion();

    void showError(String message);
}
