/*
 * Declares the calls a presenter makes on the work-experience screen: progress toggling, error and
 * lost-connection notices, the job list, the add-job button setup and a profile-change notice.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.List;

import ru.lorrenia.profile.mvp.model.gson.JobKtl;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface ShowProfileExperienceView extends MvpView {
    //Show/Hide progress common view
    void showProgress();
    void hideProgress();
    //Different result methods
    void showError(String error);
    void showLostConnection();
    void setJobs(List<JobKtl> jobs);
    void initAddJobFab();
    void showSuccessChangedProfile();
}
