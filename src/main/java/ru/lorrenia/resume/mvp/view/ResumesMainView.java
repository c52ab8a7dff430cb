/*
 * Declares the calls a presenter makes on the main resumes screen: show and hide progress, an
 * error message and the loaded profile, each queued under AddToEndSingleStrategy.
 */
package ru.lorrenia.resume.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.profile.mvp.model.gson.GsonProfile;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface ResumesMainView extends MvpView {

    void showProgress();

    void hideProgress();

    void showError(String error);

    void setProfile(GsonProfile gsonProfile);
}
