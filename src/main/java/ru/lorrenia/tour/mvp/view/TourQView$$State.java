/*
 * Stands between a presenter and any number of TourQView instances: each method builds a command,
 * hands it to the command queue, forwards the call to every attached view, then tells the queue it
 * was applied. Each command's strategy decides whether it stays queued for views attaching later:
 * SetQCommand uses AddToEndStrategy, the other two SkipStrategy. With no attached view a call
 * stops after beforeApply, and afterApply does not run.
 */
package ru.lorrenia.tour.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

/**
 * State for TourQView. Commands are recorded so views that attach later get them replayed.
 */
public class TourQView$$State extends MvpViewState<TourQView> implements TourQView {
  @Override
  public void setQ(String q) {
    ru.lorrenia.tour.mvp.view.TourQView$$State.SetQCommand setQCommand = new ru.lorrenia.tour.mvp.view.TourQView$$State.SetQCommand(q);
    // Recorded before the view check so an unattached screen still gets the title on attach.
    mViewCommands.beforeApply(setQCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (TourQView view : mViews) {
      view.setQ(q);
    }

    mViewCommands.afterApply(setQCommand);
  }

  @Override
  public void showMessage() {
    ru.lorrenia.tour.mvp.view.TourQView$$State.ShowMessageCommand showMessageCommand = new ru.lorrenia.tour.mvp.view.TourQView$$State.ShowMessageCommand();
    mViewCommands.beforeApply(showMessageCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (TourQView view : mViews) {
      view.showMessage();
    }

    mViewCommands.afterApply(showMessageCommand);
  }

  @Override
  public void openSuggestActivity() {
    ru.lorrenia.tour.mvp.view.TourQView$$State.OpenSuggestActivityCommand openSuggestActivityCommand = new ru.lorrenia.tour.mvp.view.TourQView$$State.OpenSuggestActivityCommand();
    // With no view attached, a skip command is dropped here, so opening the suggest screen is lost
    // rather than deferred.
    mViewCommands.beforeApply(openSuggestActivityCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (TourQView view : mViews) {
      view.openSuggestActivity();
    }

    mViewCommands.afterApply(openSuggestActivityCommand);
  }

  public class SetQCommand extends ViewCommand<TourQView> {
    /**
     * Kept so apply can replay the exact title to a view that attaches later.
     */
    public final String q;

    SetQCommand(String q) {
      super("setQ", AddToEndStrategy.class);
      this.q = q;
    }

    public void apply(TourQView mvpView) {
      mvpView.setQ(q);
    }
  }

  public class ShowMessageCommand extends ViewCommand<TourQView> {
    ShowMessageCommand() {
      // Skip: shown to the views attached now and never queued for later ones.
      super("showMessage", SkipStrategy.class);
    }

    public void apply(TourQView mvpView) {
      mvpView.showMessage();
    }
  }

  public class OpenSuggestActivityCommand extends ViewCommand<TourQView> {
    OpenSuggestActivityCommand() {
      // Like showMessage, never queued; a recreated view does not reopen the suggest screen.
      super("openSuggestActivity", SkipStrategy.class);
    }

    public void apply(TourQView mvpView) {
      mvpView.openSuggestActivity();
    }
  }
}
