/*
 * Supplies the view state for TourMainPresenter, building a fresh TourMainView$$State on every
 * call instead of sharing one.
 */
package ru.lorrenia.tour.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class TourMainPresenter$$ViewStateProvider extends ViewStateProvider {
  public MvpViewState<? extends MvpView> getViewState() {
    return new ru.lorrenia.tour.mvp.view.TourMainView$$State();
  }
}
