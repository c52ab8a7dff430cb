/*
 * Supplies the Moxy view state for SignUpCodePresenter by returning a new SignUpCodeView$$State on
 * each getViewState call.
 */
package ru.lorrenia.auth.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.auth.mvp.views.SignUpCodeView$$State;

public class SignUpCodePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SignUpCodeView$$State();
    }
}
