/*
 * View state for SearchQView, using the same record-then-deliver pattern. Each call becomes a
 * command, is recorded in mViewCommands, and is passed to every attached view. Progress and choice
 * commands use AddToEndSingleStrategy, keeping only the newest of each for replay. showList uses
 * AddToEndStrategy and keeps every list in order. A view that attaches later is rebuilt by
 * replaying this queue.
 */
package ru.lorrenia.tour.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.List;

import ru.lorrenia.tour.mvp.model.GsonPositions;

public class SearchQView$$State extends MvpViewState<SearchQView> implements SearchQView {
  @Override
  public void showProgress() {
    ru.lorrenia.tour.mvp.view.SearchQView$$State.ShowProgressCommand showProgressCommand = new ru.lorrenia.tour.mvp.view.SearchQView$$State.ShowProgressCommand();
    // Recording comes before the empty-view check, so a call made while no view is attached still
    // reaches the next view to attach. afterApply runs only after delivery.
    mViewCommands.beforeApply(showProgressCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (SearchQView view : mViews) {
      view.showProgress();
    }

    mViewCommands.afterApply(showProgressCommand);
  }

  @Override
  public void hideProgress() {
    // HideProgressCommand is its own class, so it does not displace a queued ShowProgressCommand.
    // The later of the two wins on replay because it sits further down the queue.
    ru.lorrenia.tour.mvp.view.SearchQView$$State.HideProgressCommand hideProgressCommand = new ru.lorrenia.tour.mvp.view.SearchQView$$State.HideProgressCommand();
    mViewCommands.beforeApply(hideProgressCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (SearchQView view : mViews) {
      view.hideProgress();
    }

    mViewCommands.afterApply(hideProgressCommand);
  }

  @Override
  public void showList(List<GsonPositions.Position> qList) {
    // Appended each time, so repeated searches pile up in the queue and all are replayed, oldest
    // first.
    ru.lorrenia.tour.mvp.view.SearchQView$$State.ShowListCommand showListCommand = new ru.lorrenia.tour.mvp.view.SearchQView$$State.ShowListCommand(qList);
    mViewCommands.beforeApply(showListCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (SearchQView view : mViews) {
      view.showList(qList);
    }

    mViewCommands.afterApply(showListCommand);
  }

  @Override
  public void setChoice(String newQ) {
    ru.lorrenia.tour.mvp.view.SearchQView$$State.SetChoiceCommand setChoiceCommand = new ru.lorrenia.tour.mvp.view.SearchQView$$State.SetChoiceCommand(newQ);
    mViewCommands.beforeApply(setChoiceCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (SearchQView view : mViews) {
      view.setChoice(newQ);
    }

    mViewCommands.afterApply(setChoiceCommand);
  }

  public class ShowProgressCommand extends ViewCommand<SearchQView> {
    ShowProgressCommand() {
      super("showProgress", AddToEndSingleStrategy.class);
    }

    public void apply(SearchQView mvpView) {
      mvpView.showProgress();
    }
  }

  public class HideProgressCommand extends ViewCommand<SearchQView> {
    HideProgressCommand() {
      super("hideProgress", AddToEndSingleStrategy.class);
    }

    public void apply(SearchQView mvpView) {
      mvpView.hideProgress();
    }
  }

  /**
   * Keeps the same list reference that was passed to showList.
   */
  public class ShowListCommand extends ViewCommand<SearchQView> {
    public final List<GsonPositions.Position> qList;

    ShowListCommand(List<GsonPositions.Position> qList) {
      super("showList", AddToEndStrategy.class);
      this.qList = qList;
    }

    public void apply(SearchQView mvpView) {
      mvpView.showList(qList);
    }
  }

  /**
   * A newer setChoice call replaces this command, so replay passes only the last newQ.
   */
  public class SetChoiceCommand extends ViewCommand<SearchQView> {
    public final String newQ;

    SetChoiceCommand(String newQ) {
      super("setChoice", AddToEndSingleStrategy.class);
      this.newQ = newQ;
    }

    public void apply(SearchQView mvpView) {
      mvpView.setChoice(newQ);
    }
  }
}
