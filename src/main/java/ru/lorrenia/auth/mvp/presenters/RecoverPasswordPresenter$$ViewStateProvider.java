/*
 * Supplies a new RecoverPasswordView$$State on each getViewState call, giving each caller its own
 * view state object of that type.
 */
package ru.lorrenia.auth.mvp.presenters;

public class RecoverPasswordPresenter$$ViewStateProvider
        extends com.arellomobile.mvp.ViewStateProvider
{

    @Override
    public com.arellomobile.mvp.viewstate.MvpViewState<? extends com.arellomobile.mvp.MvpView> getViewState()
    {
        com.arellomobile.mvp.viewstate.MvpViewState mvpViewState = new ru.lorrenia.auth.mvp.views.RecoverPasswordView$$State();
        return mvpViewState;
    }
}
