/*
 * Declares the calls a presenter makes on the courses screen: progress toggling, error and
 * lost-connection notices, the course list, the add-course button setup and a profile-change
 * notice.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.lorrenia.profile.mvp.model.gson.CourseKtl;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface ShowProfileCoursesView extends MvpView {
    //Show/Hide progress common view
    void showProgress();
    void hideProgress();
    //Different result methods
    void showError(String error);
    void showLostConnection();
    void setCourses(List<CourseKtl> courses);
    void initAddCourseFab();
    void showSuccessChangedProfile();
}
