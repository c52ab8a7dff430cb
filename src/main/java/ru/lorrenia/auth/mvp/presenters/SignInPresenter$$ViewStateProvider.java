/*
 * Supplies a new SignInView$$State on each getViewState call, giving each caller its own view
 * state object of that type.
 */
package ru.lorrenia.auth.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.auth.mvp.views.SignInView$$State;

public class SignInPresenter$$ViewStateProvider extends com.arellomobile.mvp.ViewStateProvider
{

  @Override
  public MvpViewState<? extends MvpView> getViewState()
  {
    MvpViewState mvpViewState = new SignInView$$State();
    return mvpViewState;
  }
}
