/*
 * Declares the two calls a presenter makes on the resume screen; the class-level strategy replays
 * each only in its latest form.
 */
package ru.lorrenia.resume.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.resume.mvp.model.ResumeV2;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface ResumesV2View extends MvpView {
    void showResume(ResumeV2 resume);

    void showEmptyResume();
}
