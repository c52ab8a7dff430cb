package ru.lorrenia.tour.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

/**
 * State for TourMainView. Commands are recorded so views that attach later get them replayed.
 */
public class TourMainView$$State extends MvpViewState<TourMainView> implements TourMainView {
  @Override
  public void showData() {
    ru.lorrenia.tour.mvp.view.TourMainView$$State.ShowDataCommand showDataCommand = new ru.lorrenia.tour.mvp.view.TourMainView$$State.ShowDataCommand();
    // Recorded before the view check, so a call made with no view attached is kept and applied
    // when a view attaches.
    mViewCommands.beforeApply(showDataCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (TourMainView view : mViews) {
      view.showData();
    }

    // Reached only when at least one view received the call.
    mViewCommands.afterApply(showDataCommand);
  }

  public class ShowDataCommand extends ViewCommand<TourMainView> {
    ShowDataCommand() {
      // The interface sets no strategy, so the default AddToEndStrategy is used.
      super("showData", AddToEndStrategy.class);
    }

    /**
     * Used when the recorded command is replayed to a view that attaches later.
     */
    public void apply(TourMainView mvpView) {
      mvpView.showData();
    }
  }
}
