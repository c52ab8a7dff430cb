/*
 * Supplies the view state for EditProfileEducationPresenter to the MVP library. Each getViewState
 * call creates a new ShowProfileEducationsView$$State.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.profile.mvp.views.ShowProfileEducationsView$$State;

public class EditProfileEducationPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ShowProfileEducationsView$$State();
    }
}
