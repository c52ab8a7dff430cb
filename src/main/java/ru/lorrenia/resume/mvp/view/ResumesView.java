/*
 * Lists the calls a presenter makes on the resume list screen. By default each call is stored and
 * replayed to a reattached view, keeping only the latest call per method; the four methods marked
 * SkipStrategy are one-off events delivered only to views attached at the time.
 */
package ru.lorrenia.resume.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesV2;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface ResumesView extends MvpView {

    void setResumes(List<ResumeV2> resumes);

    void addResume(ResumeV2 resume);

    void showProgress();

    void hideProgress();

    void showError(String message);

    /**
     * Skipped calls are lost if no view is attached when they are made.
     */
    @StateStrategyType(SkipStrategy.class)
    void showErrorSave(String string);

    void clearAdapter();

    void showEmptyResumes();

    @StateStrategyType(SkipStrategy.class)
    void onUpdateResumeSuccess(GsonResumesV2.Resume resume);

    void removeResumeFromAdapter(ResumeV2 resume);

    @StateStrategyType(SkipStrategy.class)
    void showSnackBar(String string);

    @StateStrategyType(SkipStrategy.class)
    void onMoveResumeSuccess(ResumeV2 resume);

    void loadConversations(ArrayList<ResumeV2> resumes);

    void loadVacancies(ArrayList<ResumeV2> resumes);

    void loadViews(ArrayList<ResumeV2> resumes);
}
