package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.profile.mvp.model.gson.GsonSkillKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

/**
 * Интерфейс View для отображения скиллов пользователя
 */

@StateStrategyType(value = AddToEndSingleStrategy.class)
public interface EditSkillsView extends MvpView {

    /**
     * Отображение успешного изменения профиля
     */
    void showSuccessChangedProfile();

    /**
     * Отображение прогресса
     */
    void showProgress();

    /**
     * Скрыть прогресс
     */
    void hideProgress();

    /**
     * Отображение ошибки
     * @param msg сообщение ошибки
     */
    void showError(String msg);

    /**
     * Отображение отсутствия интернет-соединения
     */
    void showLostConnection();

    /**
     * Отображение скиллов профиля
     * @param profile пользователя
     */
    void showSkills(ProfileKtl profile);

    /**
     * Отображение добавление одного нового скилла
     * @param skill скилл пользователя
     */
    void addSkill(GsonSkillKtl skill);

    /**
     * Отображение доп. описания
     */
    void showDescription();

    /**
     * Скрытие доп. описания
     */
    void hideDescription();
}
