/*
 * Supplies the presenter's view state: each call returns a new ChoiceRubricView$$State, so nothing
 * is shared between calls.
 */
package ru.lorrenia.resume.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.resume.mvp.view.ChoiceRubricView$$State;

public class ChoiceRubricPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ChoiceRubricView$$State();
    }
}
