package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.ArrayList;

import ru.lorrenia.resume.mvp.model.ResumeV2;

/**
 * Because of AddToEndSingleStrategy, only the last setResumes call is kept and clearAdapter keeps
 * its own latest call, while every addResume call is kept, so a replay rebuilds each resume added
 * one at a time.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface ChoiceResumeView extends MvpView {
    void showProgress();
    void hideProgress();
    void showError(String error);
    void showLostConnection();
    void setResumes(ArrayList<ResumeV2> resumes, int position);
    void showEmptyResumes();
    void clearAdapter();
    @StateStrategyType(AddToEndStrategy.class)
    void addResume(ResumeV2 resume);
}
