/*
 * Declares the calls a presenter makes on the education screen: progress toggling, error and
 * lost-connection notices, the education list, the add-education button setup and a profile-change
 * notice.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.lorrenia.profile.mvp.model.gson.EducationKtl;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface ShowProfileEducationsView extends MvpView {
    //Show/Hide progress common view
    void showProgress();
    void hideProgress();
    //Different result methods
    void showError(String error);
    void showLostConnection();
    void setEducations(List<EducationKtl> educations);
    void initAddEducationFab();
    void showSuccessChangedProfile();
}
