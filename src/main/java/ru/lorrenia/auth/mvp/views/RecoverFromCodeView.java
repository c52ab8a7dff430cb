/*
 * Lists what a screen for setting a new password from a recovery code must show: progress, errors
 * as text or per-field codes, and the results of changing the password and signing in.
 */
package ru.lorrenia.auth.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface RecoverFromCodeView extends MvpView {
    void showProgress();

    void hideProgress();

    void showError(String msg);

    void hideError();

    void showError(Integer codeError, Integer newPasswordError,
                   Integer repeatPasswordError, Integer equalsPasswordError);

    /**
     * Overrides the interface-wide default, so this result is not replayed.
     */
    @StateStrategyType(SkipStrategy.class)
    void successChangePassword(String login, String password);

    @StateStrategyType(SkipStrategy.class)
    void successSignIn(String token);
}
