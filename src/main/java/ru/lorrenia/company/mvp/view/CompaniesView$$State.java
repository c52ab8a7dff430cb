/*
 * Sits between presenters and CompaniesView screens. Each method wraps its call and arguments in a
 * command, lets mViewCommands record it, relays the call to every attached view, then reports
 * completion with afterApply. When no view is attached the call is only recorded, so a screen that
 * attaches later receives the recorded commands instead of missing them. All eight commands use
 * AddToEndSingleStrategy, matching the interface annotation, so the queue holds at most one
 * command of each kind.
 */
package ru.lorrenia.company.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Implements the view interface so presenters can call it exactly like a real screen.
 */
public class CompaniesView$$State extends MvpViewState<CompaniesView> implements CompaniesView
{
    @Override
    public void showProgress() {
        CompaniesView$$State.ShowProgressCommand showProgressCommand
                = new CompaniesView$$State.ShowProgressCommand();
        // Recording happens first; under AddToEndSingleStrategy this drops any earlier
        // ShowProgressCommand and appends this one at the end.
        mViewCommands.beforeApply(showProgressCommand);

        // The early return leaves the command recorded but not applied; it is delivered when a
        // view attaches and the queue is replayed.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompaniesView view : mViews) {
            view.showProgress();
        }

        // afterApply runs only after every attached view has received the call.
        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        CompaniesView$$State.HideProgressCommand hideProgressCommand
                = new CompaniesView$$State.HideProgressCommand();
        // Show and hide are distinct command kinds, so after showProgress then hideProgress both
        // remain in that order, and a replay shows and then hides the indicator.
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompaniesView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showError(String message) {
        CompaniesView$$State.ShowErrorCommand showErrorCommand
                = new CompaniesView$$State.ShowErrorCommand(message);
        mViewCommands.beforeApply(showErrorCommand);

        // An error message is recorded like any other command, so a screen attaching later still
        // receives the latest message.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompaniesView view : mViews) {
            view.showError(message);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void setTitle(int count) {
        CompaniesView$$State.SetTitleCommand setTitleCommand
                = new CompaniesView$$State.SetTitleCommand(count);
        // Replacement keeps only the newest title count: setTitle(3) followed by setTitle(7)
        // leaves one SetTitleCommand holding 7.
        mViewCommands.beforeApply(setTitleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompaniesView view : mViews) {
            view.setTitle(count);
        }

        mViewCommands.afterApply(setTitleCommand);
    }

    @Override
    public void setCompanies() {
        CompaniesView$$State.SetCompaniesCommand setCompaniesCommand
                = new CompaniesView$$State.SetCompaniesCommand();
        mViewCommands.beforeApply(setCompaniesCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompaniesView view : mViews) {
            view.setCompanies();
        }

        mViewCommands.afterApply(setCompaniesCommand);
    }

    @Override
    public void setEmpty() {
        CompaniesView$$State.SetEmptyCommand setEmptyCommand
                = new CompaniesView$$State.SetEmptyCommand();
        // setEmpty and setNotEmpty are separate kinds, so each keeps its own latest entry and both
        // can sit in the queue; replay order follows the order in which they were last called.
        mViewCommands.beforeApply(setEmptyCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompaniesView view : mViews) {
            view.setEmpty();
        }

        mViewCommands.afterApply(setEmptyCommand);
    }

    @Override
    public void setNotEmpty() {
        CompaniesView$$State.SetNotEmptyCommand setNotEmptyCommand
                = new CompaniesView$$State.SetNotEmptyCommand();
        mViewCommands.beforeApply(setNotEmptyCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompaniesView view : mViews) {
            view.setNotEmpty();
        }

        mViewCommands.afterApply(setNotEmptyCommand);
    }

    @Override
    public void showConnectionLost() {
        CompaniesView$$State.ShowConnectionLostCommand showConnectionLostCommand
                = new CompaniesView$$State.ShowConnectionLostCommand();
        mViewCommands.beforeApply(showConnectionLostCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompaniesView view : mViews) {
            view.showConnectionLost();
        }

        mViewCommands.afterApply(showConnectionLostCommand);
    }

    /**
     * Each command class names its method and strategy in the super call and calls that method
     * again in apply during replay.
     */
    public class ShowProgressCommand extends ViewCommand<CompaniesView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CompaniesView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<CompaniesView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CompaniesView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowErrorCommand extends ViewCommand<CompaniesView> {
        public final java.lang.String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CompaniesView mvpView) {
            mvpView.showError(message);
        }
    }

    public class SetTitleCommand extends ViewCommand<CompaniesView> {
        /**
         * Holds the count passed to setTitle so a replay repeats the same value.
         */
        public final int count;

        SetTitleCommand(int count) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(CompaniesView mvpView) {
            mvpView.setTitle(count);
        }
    }

    /**
     * Carries no data; setCompanies takes no arguments, so replay only repeats the call.
     */
    public class SetCompaniesCommand extends ViewCommand<CompaniesView> {
        SetCompaniesCommand() {
            super("setCompanies", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CompaniesView mvpView) {
            mvpView.setCompanies();
        }
    }

    public class SetEmptyCommand extends ViewCommand<CompaniesView> {
        SetEmptyCommand() {
            super("setEmpty", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CompaniesView mvpView) {
            mvpView.setEmpty();
        }
    }

    public class SetNotEmptyCommand extends ViewCommand<CompaniesView> {
        SetNotEmptyCommand() {
            super("setNotEmpty", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CompaniesView mvpView) {
            mvpView.setNotEmpty();
        }
    }

    public class ShowConnectionLostCommand extends ViewCommand<CompaniesView> {
        ShowConnectionLostCommand() {
            super("showConnectionLost", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CompaniesView mvpView) {
            mvpView.showConnectionLost();
        }
    }
}
