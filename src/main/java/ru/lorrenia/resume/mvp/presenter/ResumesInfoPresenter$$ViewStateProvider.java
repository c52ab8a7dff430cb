/*
 * Supplies the view state for ResumesInfoPresenter. Each getViewState call returns a new
 * ResumesInfoView$$State instance.
 */
package ru.lorrenia.resume.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.resume.mvp.view.ResumesInfoView$$State;

public class ResumesInfoPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new ResumesInfoView$$State();
  }
}
