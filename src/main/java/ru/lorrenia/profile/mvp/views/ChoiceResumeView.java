package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.ArrayList;

import ru.lorrenia.resume.mvp.model.ResumeV2;

/**
 * Because of AddToEndSingleStrategy, only the last setResumes call is kept, while addResume and
 * clearAdapter each keep their own latest call, so a replay does not rebuild every resume added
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
    void addResume(ResumeV2 resume);
}
