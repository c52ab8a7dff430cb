/*
 * Supplies the presenter's view state: each call returns a new ChoiceResumeView$$State, so nothing
 * is shared between calls.
 */
package ru.lorrenia.resume.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.profile.mvp.views.ChoiceResumeView$$State;

public class ChoiceResumePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ChoiceResumeView$$State();
    }
}
