package ru.lorrenia.auth.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

/**
 * Every method defaults to AddToEndSingleStrategy, so only the latest call with a given tag is
 * kept and replayed when a view attaches again.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface SignInView extends MvpView {
    /**
     * Paired with hideProgress under separate tags, so both can sit in the replay queue. Their
     * relative order there decides whether a reattached view ends up showing progress.
     */
    void showProgress();

    void hideProgress();

    // Показать общую ошибку
    void showError(String error);

    // Скрыть общую ошибку
    void hideError();

    // Показать ошибки от email и password
    void showError(Integer emailError, Integer passwordError);

    // Последний Login
    void setLastLogin(String login);

    // Успешный вход
    // Данные только в состояние "Ожидание действия с интерфейсом"
    @StateStrategyType(SkipStrategy.class)
    void successSignIn(String token);

    // Профиль пользователя получен
    // Данные только в состояние "Ожидание действия с интерфейсом"
    @StateStrategyType(SkipStrategy.class)
    void successGetUserProfile(String token, boolean isUserHr);

    // Пользователь заблокирован
    // Данные только в состояние "Ожидание действия с интерфейсом"
    @StateStrategyType(SkipStrategy.class)
    void failureUserBlocked();
}
