/*
 * Supplies the view state for AdditionalInfoPresenter to the MVP library. Each getViewState call
 * returns a new EditAdditionalInfoView$$State.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.profile.mvp.views.EditAdditionalInfoView$$State;

public class AdditionalInfoPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EditAdditionalInfoView$$State();
    }
}
