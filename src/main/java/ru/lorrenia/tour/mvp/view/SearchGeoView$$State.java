/*
 * View state for SearchGeoView. Each method builds a command holding its argument, records it in
 * mViewCommands under the strategy named in the command's constructor, then calls the same method
 * on every attached view. Progress, choice, confirmation and snackbar commands use
 * AddToEndSingleStrategy, so only the latest of each kind is replayed. showList uses
 * AddToEndStrategy, so every list call is replayed in order. A view that reattaches rebuilds its
 * screen from these recorded commands.
 */
package ru.lorrenia.tour.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.List;

import ru.lorrenia.io.gson.GsonGeo;

public class SearchGeoView$$State extends MvpViewState<SearchGeoView> implements SearchGeoView {
  @Override
  public void showProgress() {
    ru.lorrenia.tour.mvp.view.SearchGeoView$$State.ShowProgressCommand showProgressCommand = new ru.lorrenia.tour.mvp.view.SearchGeoView$$State.ShowProgressCommand();
    // With no attached view the method returns right after recording, so the command waits in the
    // queue for the next view. afterApply is reached only after delivery.
    mViewCommands.beforeApply(showProgressCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (SearchGeoView view : mViews) {
      view.showProgress();
    }

    mViewCommands.afterApply(showProgressCommand);
  }

  @Override
  public void hideProgress() {
    // Hide and show are separate command classes, so neither removes the other. After a show then
    // a hide the queue holds both, and replay ends hidden because hide was added last.
    ru.lorrenia.tour.mvp.view.SearchGeoView$$State.HideProgressCommand hideProgressCommand = new ru.lorrenia.tour.mvp.view.SearchGeoView$$State.HideProgressCommand();
    mViewCommands.beforeApply(hideProgressCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (SearchGeoView view : mViews) {
      view.hideProgress();
    }

    mViewCommands.afterApply(hideProgressCommand);
  }

  @Override
  public void showList(List<GsonGeo.Geo> geoList) {
    // Each list is appended rather than replacing the previous one, so a reattached view receives
    // every recorded showList call, oldest first.
    ru.lorrenia.tour.mvp.view.SearchGeoView$$State.ShowListCommand showListCommand = new ru.lorrenia.tour.mvp.view.SearchGeoView$$State.ShowListCommand(geoList);
    mViewCommands.beforeApply(showListCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (SearchGeoView view : mViews) {
      view.showList(geoList);
    }

    mViewCommands.afterApply(showListCommand);
  }

  @Override
  public void setChoice(String value) {
    ru.lorrenia.tour.mvp.view.SearchGeoView$$State.SetChoiceCommand setChoiceCommand = new ru.lorrenia.tour.mvp.view.SearchGeoView$$State.SetChoiceCommand(value);
    mViewCommands.beforeApply(setChoiceCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (SearchGeoView view : mViews) {
      view.setChoice(value);
    }

    mViewCommands.afterApply(setChoiceCommand);
  }

  @Override
  public void confirmGeo(GsonGeo.Geo geo) {
    // The Geo object passed here is itself stored and replayed, so a reattached view receives that
    // same instance.
    ru.lorrenia.tour.mvp.view.SearchGeoView$$State.ConfirmGeoCommand confirmGeoCommand = new ru.lorrenia.tour.mvp.view.SearchGeoView$$State.ConfirmGeoCommand(geo);
    mViewCommands.beforeApply(confirmGeoCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (SearchGeoView view : mViews) {
      view.confirmGeo(geo);
    }

    mViewCommands.afterApply(confirmGeoCommand);
  }

  @Override
  public void showSnackBar(String errorMessage) {
    // Only the latest snackbar message is kept for replay, so a reattached view may show that
    // message again.
    ru.lorrenia.tour.mvp.view.SearchGeoView$$State.ShowSnackBarCommand showSnackBarCommand = new ru.lorrenia.tour.mvp.view.SearchGeoView$$State.ShowSnackBarCommand(errorMessage);
    mViewCommands.beforeApply(showSnackBarCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (SearchGeoView view : mViews) {
      view.showSnackBar(errorMessage);
    }

    mViewCommands.afterApply(showSnackBarCommand);
  }

  public class ShowProgressCommand extends ViewCommand<SearchGeoView> {
    ShowProgressCommand() {
      super("showProgress", AddToEndSingleStrategy.class);
    }

    public void apply(SearchGeoView mvpView) {
      mvpView.showProgress();
    }
  }

  public class HideProgressCommand extends ViewCommand<SearchGeoView> {
    HideProgressCommand() {
      super("hideProgress", AddToEndSingleStrategy.class);
    }

    public void apply(SearchGeoView mvpView) {
      mvpView.hideProgress();
    }
  }

  /**
   * Holds the list reference passed in; changes made to that list after the call are seen when the
   * command is replayed.
   */
  public class ShowListCommand extends ViewCommand<SearchGeoView> {
    public final List<GsonGeo.Geo> geoList;

    ShowListCommand(List<GsonGeo.Geo> geoList) {
      super("showList", AddToEndStrategy.class);
      this.geoList = geoList;
    }

    public void apply(SearchGeoView mvpView) {
      mvpView.showList(geoList);
    }
  }

  /**
   * Stores the value given to setChoice; a newer choice replaces this command in the queue.
   */
  public class SetChoiceCommand extends ViewCommand<SearchGeoView> {
    public final String choice;

    SetChoiceCommand(String choice) {
      super("setChoice", AddToEndSingleStrategy.class);
      this.choice = choice;
    }

    public void apply(SearchGeoView mvpView) {
      mvpView.setChoice(choice);
    }
  }

  public class ConfirmGeoCommand extends ViewCommand<SearchGeoView> {
    public final GsonGeo.Geo geo;

    ConfirmGeoCommand(GsonGeo.Geo geo) {
      super("confirmGeo", AddToEndSingleStrategy.class);
      this.geo = geo;
    }

    public void apply(SearchGeoView mvpView) {
      mvpView.confirmGeo(geo);
    }
  }

  public class ShowSnackBarCommand extends ViewCommand<SearchGeoView> {
    public final String message;

    ShowSnackBarCommand(String message) {
      super("showSnackBar", AddToEndSingleStrategy.class);
      this.message = message;
    }

    public void apply(SearchGeoView mvpView) {
      mvpView.showSnackBar(message);
    }
  }
}
