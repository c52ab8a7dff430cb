/*
 * Supplies the Moxy view state for SignInUserPresenter by returning a new SignInView$$State on
 * each getViewState call.
 */
package ru.lorrenia.auth.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.auth.mvp.views.SignInView$$State;

public class SignInUserPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SignInView$$State();
    }
}
