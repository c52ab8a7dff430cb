/*
 * Supplies the Moxy view state for EditProfilePersonalPresenter: each call returns a new
 * EditProfilePersonalView$$State, which holds the commands sent to the view.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.profile.mvp.views.EditProfilePersonalView$$State;

public class EditProfilePersonalPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EditProfilePersonalView$$State();
    }
}
