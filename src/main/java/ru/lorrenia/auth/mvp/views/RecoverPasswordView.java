/*
 * Declares what the password-recovery request screen must show: progress, info messages, errors as
 * text or as email and password field codes, and the move to code-based recovery or a successful
 * sign-in.
 */
package ru.lorrenia.auth.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface RecoverPasswordView extends MvpView {
    void showProgress();

    void hideProgress();

    /**
     * The second argument is named id here and color in the view state; both receive the same
     * Integer.
     */
    void showInfo(String msg, Integer id);

    void showError(String msg);

    void hideError();

    void showError(Integer emailError, Integer passwordError);

    /**
     * SkipStrategy overrides the interface-wide default for the two one-off events below.
     */
    @StateStrategyType(SkipStrategy.class)
    void recoverFromCode();

    @StateStrategyType(SkipStrategy.class)
    void successSignIn(String token);
}
