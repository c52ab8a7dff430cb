/*
 * Declares what a course-editing screen can be told: status, error and progress signals, the
 * title, company and city of a CourseKtl, the toolbar title, and the setup of the city and
 * end-date inputs.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.CourseKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

/**
 * The strategy set on the interface covers every method, so the state class keeps only the latest
 * call of each for replay.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface AddCourseView extends MvpView {
	void showSuccessChangedProfile();
	void showError(String errorMessage);
	void showErrorTitle();

	void showLostConnection();
	void showProgress();
	void hideProgress();

  void showTitle(CourseKtl course);
  void showCompany(CourseKtl course);
  void showCity(CourseKtl course);

    void showDateTo(String dateTo);

	void showToolbarTitle(String title);
	void initCityView(CityKtl city);
  void initDateTo(ProfileKtl profile);
}
