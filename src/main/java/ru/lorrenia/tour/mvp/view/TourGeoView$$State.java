/*
 * View state for TourGeoView. Each call becomes a command that is recorded through mViewCommands
 * and then delivered to every attached view. setCity uses AddToEndStrategy, so every city set is
 * kept and replayed in order. showMessage and openSuggestActivity use SkipStrategy and reach only
 * the views attached at call time.
 */
package ru.lorrenia.tour.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

public class TourGeoView$$State extends MvpViewState<TourGeoView> implements TourGeoView {
  @Override
  public void setCity(String city) {
    ru.lorrenia.tour.mvp.view.TourGeoView$$State.SetCityCommand setCityCommand = new ru.lorrenia.tour.mvp.view.TourGeoView$$State.SetCityCommand(city);
    // For setCity the command is queued even when no view is attached yet, so the city still
    // arrives once a view attaches.
    mViewCommands.beforeApply(setCityCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (TourGeoView view : mViews) {
      view.setCity(city);
    }

    mViewCommands.afterApply(setCityCommand);
  }

  @Override
  public void showMessage() {
    ru.lorrenia.tour.mvp.view.TourGeoView$$State.ShowMessageCommand showMessageCommand = new ru.lorrenia.tour.mvp.view.TourGeoView$$State.ShowMessageCommand();
    // Under SkipStrategy nothing is queued, so with no view attached this message is dropped
    // rather than shown later.
    mViewCommands.beforeApply(showMessageCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (TourGeoView view : mViews) {
      view.showMessage();
    }

    mViewCommands.afterApply(showMessageCommand);
  }

  @Override
  public void openSuggestActivity() {
    ru.lorrenia.tour.mvp.view.TourGeoView$$State.OpenSuggestActivityCommand openSuggestActivityCommand = new ru.lorrenia.tour.mvp.view.TourGeoView$$State.OpenSuggestActivityCommand();
    mViewCommands.beforeApply(openSuggestActivityCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (TourGeoView view : mViews) {
      view.openSuggestActivity();
    }

    mViewCommands.afterApply(openSuggestActivityCommand);
  }

  /**
   * Holds the city string. Each instance stays in the queue, so several setCity calls replay as
   * several calls.
   */
  public class SetCityCommand extends ViewCommand<TourGeoView> {
    public final String city;

    SetCityCommand(String city) {
      super("setCity", AddToEndStrategy.class);
      this.city = city;
    }

    public void apply(TourGeoView mvpView) {
      mvpView.setCity(city);
    }
  }

  /**
   * Not queued, so a view recreated after the message was shown does not show it again.
   */
  public class ShowMessageCommand extends ViewCommand<TourGeoView> {
    ShowMessageCommand() {
      super("showMessage", SkipStrategy.class);
    }

    public void apply(TourGeoView mvpView) {
      mvpView.showMessage();
    }
  }

  public class OpenSuggestActivityCommand extends ViewCommand<TourGeoView> {
    OpenSuggestActivityCommand() {
      // Skip strategy: a one-shot command, not replayed to a view that attaches later.
      super("openSuggestActivity", SkipStrategy.class);
    }

    public void apply(TourGeoView mvpView) {
      mvpView.openSuggestActivity();
    }
  }
}
