/*
 * Records and relays CompanyCardView calls. Each public method builds a command holding its
 * arguments, passes it to mViewCommands.beforeApply, invokes the same method on every attached
 * view and ends with afterApply. If no view is attached the method returns after recording,
 * leaving the command to be replayed on attach. Every command here uses AddToEndSingleStrategy, so
 * the queue keeps only the latest call of each kind, ordered by when each was last made.
 */
package ru.lorrenia.company.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Acts as the view object presenters talk to for a company card screen.
 */
public class CompanyCardView$$State extends MvpViewState<CompanyCardView> implements CompanyCardView
{
    @Override
    public void showProgress() {
        CompanyCardView$$State.ShowProgressCommand showProgressCommand
                = new CompanyCardView$$State.ShowProgressCommand();
        // Recording before the view check is what lets a screen created after the call still see
        // the progress state.
        mViewCommands.beforeApply(showProgressCommand);

        // No views means nothing to relay; afterApply is not reached in that case.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompanyCardView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        CompanyCardView$$State.HideProgressCommand hideProgressCommand
                = new CompanyCardView$$State.HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompanyCardView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showError(String message) {
        CompanyCardView$$State.ShowErrorCommand showErrorCommand
                = new CompanyCardView$$State.ShowErrorCommand(message);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompanyCardView view : mViews) {
            view.showError(message);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showCompanyData(int changeColumnCount) {
        // Only the column count is carried; showCompanyData(2) then showCompanyData(3) leaves a
        // single entry holding 3.
        CompanyCardView$$State.ShowCompanyDataCommand showCompanyDataCommand
                = new CompanyCardView$$State.ShowCompanyDataCommand(changeColumnCount);
        mViewCommands.beforeApply(showCompanyDataCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompanyCardView view : mViews) {
            // Each attached view receives the same column count.
            view.showCompanyData(changeColumnCount);
        }

        mViewCommands.afterApply(showCompanyDataCommand);
    }

    @Override
    public void showConnectionLost() {
        CompanyCardView$$State.ShowConnectionLostCommand showConnectionLostCommand
                = new CompanyCardView$$State.ShowConnectionLostCommand();
        mViewCommands.beforeApply(showConnectionLostCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompanyCardView view : mViews) {
            view.showConnectionLost();
        }

        mViewCommands.afterApply(showConnectionLostCommand);
    }

    /**
     * Each nested command pairs a method name with its strategy in the super call and repeats that
     * method in apply.
     */
    public class ShowProgressCommand extends ViewCommand<CompanyCardView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CompanyCardView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<CompanyCardView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CompanyCardView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Stores the error text, so replay delivers only the most recent message, since a newer
     * ShowErrorCommand replaces this one.
     */
    public class ShowErrorCommand extends ViewCommand<CompanyCardView> {
        public final java.lang.String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CompanyCardView mvpView) {
            mvpView.showError(message);
        }
    }

    /**
     * The int field is final and public, captured once at construction and read back in apply.
     */
    public class ShowCompanyDataCommand extends ViewCommand<CompanyCardView> {
        public final int changeColumnCount;

        ShowCompanyDataCommand(int changeColumnCount) {
            super("showCompanyData", AddToEndSingleStrategy.class);
            this.changeColumnCount = changeColumnCount;
        }

        @Override
        public void apply(CompanyCardView mvpView) {
            mvpView.showCompanyData(changeColumnCount);
        }
    }

    /**
     * Holds nothing; replay simply calls showConnectionLost on the view again.
     */
    public class ShowConnectionLostCommand extends ViewCommand<CompanyCardView> {
        ShowConnectionLostCommand() {
            super("showConnectionLost", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CompanyCardView mvpView) {
            mvpView.showConnectionLost();
        }
    }
}
