/*
 * Each call to getViewState builds a new EditSocialsView$$State and returns it as the MvpViewState
 * that the MVP library's ViewStateProvider asks for. No instance is kept between calls.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.profile.mvp.views.EditSocialsView$$State;

public class EditSocialsPresenter$$ViewStateProvider extends ViewStateProvider {

    public EditSocialsPresenter$$ViewStateProvider() {
    }

    public MvpViewState<? extends MvpView> getViewState() {
        return new EditSocialsView$$State();
    }
}
