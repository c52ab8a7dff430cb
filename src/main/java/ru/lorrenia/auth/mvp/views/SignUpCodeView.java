package ru.lorrenia.auth.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

/**
 * AddToEndSingleStrategy is the default here, so a reattached view gets the most recent call of
 * each method.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface SignUpCodeView extends MvpView {
    void showProgress();

    void hideProgress();

    // Показать общую ошибку
    void showError(String error);

    // Показать ошибку от кода
    void showErrorFromCode(Integer codeError);

    // Скрыть общую ошибку
    void hideError();

    // Показать ошибку от кода
    void showErrorCode(Integer codeError);

    // Если успешно переотправили код
    void successResend();

    // Если пришла информация
    void showInfo(String text);

    // Данные только в состояние "Ожидание действия с интерфейсом"
    @StateStrategyType(SkipStrategy.class)
    void signUpCode();
}
