/*
 * View state for DistrictsView. Each call is wrapped in a command, recorded through mViewCommands,
 * then sent to every attached view. All three commands use AddToEndStrategy, so each call is
 * appended. A view that attaches later gets the calls replayed in order and rebuilds the list,
 * error or empty screen it missed.
 */
package ru.lorrenia.tour.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.List;

import ru.lorrenia.io.gson.GsonDistricts;

public class DistrictsView$$State extends MvpViewState<DistrictsView> implements DistrictsView {
  @Override
  public void showList(List<GsonDistricts.District> value) {
    ru.lorrenia.tour.mvp.view.DistrictsView$$State.ShowListCommand showListCommand = new ru.lorrenia.tour.mvp.view.DistrictsView$$State.ShowListCommand(value);
    // Recording comes before the attached-view check, so a call made with no view attached is
    // still kept for replay. afterApply runs only when at least one view received the call.
    mViewCommands.beforeApply(showListCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (DistrictsView view : mViews) {
      view.showList(value);
    }

    mViewCommands.afterApply(showListCommand);
  }

  @Override
  public void showError(String message) {
    ru.lorrenia.tour.mvp.view.DistrictsView$$State.ShowErrorCommand showErrorCommand = new ru.lorrenia.tour.mvp.view.DistrictsView$$State.ShowErrorCommand(message);
    mViewCommands.beforeApply(showErrorCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (DistrictsView view : mViews) {
      view.showError(message);
    }

    mViewCommands.afterApply(showErrorCommand);
  }

  @Override
  public void showEmptyList() {
    ru.lorrenia.tour.mvp.view.DistrictsView$$State.ShowEmptyListCommand showEmptyListCommand = new ru.lorrenia.tour.mvp.view.DistrictsView$$State.ShowEmptyListCommand();
    mViewCommands.beforeApply(showEmptyListCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (DistrictsView view : mViews) {
      view.showEmptyList();
    }

    mViewCommands.afterApply(showEmptyListCommand);
  }

  /**
   * Stores the list reference given to showList as is, so a later change to that list also shows
   * when the command is replayed.
   */
  public class ShowListCommand extends ViewCommand<DistrictsView> {
    public final List<GsonDistricts.District> districtList;

    ShowListCommand(List<GsonDistricts.District> districtList) {
      super("showList", AddToEndStrategy.class);
      this.districtList = districtList;
    }

    public void apply(DistrictsView mvpView) {
      mvpView.showList(districtList);
    }
  }

  public class ShowErrorCommand extends ViewCommand<DistrictsView> {
    public final String string;

    ShowErrorCommand(String string) {
      super("showError", AddToEndStrategy.class);
      this.string = string;
    }

    public void apply(DistrictsView mvpView) {
      mvpView.showError(string);
    }
  }

  /**
   * Carries no data; each showEmptyList call adds one more entry to the queue under
   * AddToEndStrategy.
   */
  public class ShowEmptyListCommand extends ViewCommand<DistrictsView> {
    ShowEmptyListCommand() {
      super("showEmptyList", AddToEndStrategy.class);
    }

    public void apply(DistrictsView mvpView) {
      mvpView.showEmptyList();
    }
  }
}
