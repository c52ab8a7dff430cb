/*
 * Supplies the view state for ResumesPresenter. Each getViewState call returns a new
 * ResumesView$$State instance.
 */
package ru.lorrenia.resume.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.resume.mvp.view.ResumesView$$State;

public class ResumesPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new ResumesView$$State();
  }
}
