/*
 * Gives Moxy a fresh FilesView$$State on each getViewState call; FilesPresenter's view commands
 * pass through that object.
 */
package ru.lorrenia.conversation.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.conversation.mvp.view.FilesView$$State;

public class FilesPresenter$$ViewStateProvider extends ViewStateProvider  {  @Override
  public MvpViewState<? extends MvpView> getViewState() {    return new FilesView$$State();  }}
