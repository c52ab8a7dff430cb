/*
 * Gives TourQPresenter its view state, returning a new TourQView$$State on each call instead of a
 * shared instance.
 */
package ru.lorrenia.tour.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class TourQPresenter$$ViewStateProvider extends ViewStateProvider {
  public MvpViewState<? extends MvpView> getViewState() {
    return new ru.lorrenia.tour.mvp.view.TourQView$$State();
  }
}
