/*
 * Supplies a new RecoverFromCodeView$$State on each getViewState call, so every caller receives
 * its own view state object of that type.
 */
package ru.lorrenia.auth.mvp.presenters;

public class RecoverFromCodePresenter$$ViewStateProvider
        extends com.arellomobile.mvp.ViewStateProvider
{

    @Override
    public com.arellomobile.mvp.viewstate.MvpViewState<? extends com.arellomobile.mvp.MvpView> getViewState()
    {
        com.arellomobile.mvp.viewstate.MvpViewState mvpViewState = new ru.lorrenia.auth.mvp.views.RecoverFromCodeView$$State();
        return mvpViewState;
    }
}
