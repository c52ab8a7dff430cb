package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.io.File;

import ru.lorrenia.profile.mvp.model.gson.PhotoKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

/**
 * Интерфейс View для редактирования персональной информации профиля
 */
@StateStrategyType(value = AddToEndSingleStrategy.class)
public interface EditProfilePersonalView extends MvpView {

    /**
     * Отображение фото профиля
     */
    void showPhoto(PhotoKtl photo);

    /**
     * Отображение данных профиля
     */
    void showPersonalInfo(ProfileKtl profile);

    /**
     * Инит для более удобного выбора города
     */
    void initCitySearchView();

    /**
     * Инит для более удобного выбора района
     */
    void initDistrictSearchView();

    /**
     * Инит для правильного форматирование даты рождения
     */
    void initBirthdayViewsAndPicker(String birthday);

    /**
     * Отображение успешного изменения странички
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
     */
    void showError(String msg);

    /**
     * Отображение того, что инета нет
     */
    void showLostConnection();

    /**
     * Отображение выбранного города
     */
    void setCityText(String cityName);

    /**
     * Отображение выбранного района
     */
    void setDistrictText(String districtName);

    /**
     * Отображение выбранного уровня образования
     */
    void setLevelEducation(String levelEducation);

    /**
     * Скрыть UI для выбора района
     */
    void hideDistricts();

    /**
     * Показать UI для выбора района
     */
    void showDistricts();

    /**
     * Отображение измененной (сжатой) фотки
     */
    void showResizedPhoto(File photo);

    /**
     * Отображение прогресса загрузки фотки
     */
    void showPhotoProgress();


    /**
     * Скрытие прогресса загрузки фотки
     */
    void hidePhotoProgress();
}
