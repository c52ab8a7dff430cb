package ru.lorrenia.auth.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

/**
 * The default AddToEndSingleStrategy replays only the newest call of each method to a reattached
 * view.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface SignUpView extends MvpView {
    void showProgress();

    void hideProgress();

    // Показать общую ошибку
    void showError(String error);

    // Скрыть общую ошибку
    void hideError();

    // Показать ошибку от логина
    void showErrorLogin(Integer loginError);

    // Если успешно зарегистрировался
    // Данные только в состояние "Ожидание действия с интерфейсом"
    @StateStrategyType(SkipStrategy.class)
    void successSignUp();

    // Данные только в состояние "Ожидание действия с интерфейсом"
    @StateStrategyType(SkipStrategy.class)
    void signUp();
}
