/*
 * Declares the calls made to an experience-editing screen: status and error messages, progress,
 * job fields, dates, a work-now flag, a toolbar title, and the initial city, company, position and
 * dates. The type-level annotation gives every method AddToEndSingleStrategy, so the generated
 * state keeps only the latest call of each method for replay.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.JobKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.TiIdStringKtl;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface AddExperienceView extends MvpView {
    void showSuccessChangedProfile();
    void showError(String message);
    void showLostConnection();

    void showProgress();
    void hideProgress();

    void showAchievements(JobKtl jobKtl);
    void showCompany(JobKtl jobKtl);
    void showCity(JobKtl jobKtl);
    void showPosition(JobKtl jobKtl);
    void showDateFrom(String dateFrom);
    void showDateTo(String dateTo);
    void setCheckWorkNow(boolean check);
    void showToolbarTitle(String title);

    void initCityView(CityKtl cityKtl);
    void initCompanyView(TiIdStringKtl tiIdStringKtl);
    void initPositionView(String position);
    void initDateFrom(ProfileKtl profile);
    void initDateTo(ProfileKtl profile);
}
