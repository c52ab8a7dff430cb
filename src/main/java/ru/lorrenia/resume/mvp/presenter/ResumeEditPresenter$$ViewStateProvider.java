/*
 * Supplies ResumeEditPresenter's view state: each getViewState call returns a new
 * ResumeEditView$$State, which carries the presenter's commands to the view.
 */
package ru.lorrenia.resume.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.resume.mvp.view.ResumeEditView$$State;

public class ResumeEditPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ResumeEditView$$State();
    }
}
