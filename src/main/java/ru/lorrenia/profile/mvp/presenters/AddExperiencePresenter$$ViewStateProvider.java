/*
 * Supplies the view state for AddExperiencePresenter to the MVP library in com.arellomobile.mvp.
 * Each getViewState call returns a new AddExperienceView$$State.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.profile.mvp.views.AddExperienceView$$State;

public class AddExperiencePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AddExperienceView$$State();
    }
}
