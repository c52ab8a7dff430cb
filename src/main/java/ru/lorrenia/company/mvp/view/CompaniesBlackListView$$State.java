/*
 * Records every CompaniesBlackListView call as a command object in the inherited command queue and
 * forwards the call to each attached view, so a view that attaches later can be brought up to date
 * by replaying the queue. Each public method builds its command and hands it to
 * mViewCommands.beforeApply. Only if views are attached does it then call the same method on each
 * and finish with afterApply. All four commands use AddToEndStrategy, so every call is kept in
 * order rather than replacing earlier ones.
 */
package ru.lorrenia.company.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.List;

import ru.lorrenia.company.mvp.model.gson.GsonEmployers;

/**
 * Stands in for the real view: presenters call it, and it both remembers and relays each call.
 */
public class CompaniesBlackListView$$State extends MvpViewState<ru.lorrenia.company.mvp.view.CompaniesBlackListView> implements ru.lorrenia.company.mvp.view.CompaniesBlackListView
{
    @Override
    public void hideBlackListDetailsProgress() {
        ru.lorrenia.company.mvp.view.CompaniesBlackListView$$State.HideBlackListDetailsProgressCommand hideBlackListDetailsProgressCommand
                = new ru.lorrenia.company.mvp.view.CompaniesBlackListView$$State.HideBlackListDetailsProgressCommand();
        // The command is queued before the attachment check, so the call is stored even when no
        // view exists yet and is replayed on the next attach.
        mViewCommands.beforeApply(hideBlackListDetailsProgressCommand);

        // With no views there is nothing to apply, and afterApply is skipped as well; the command
        // simply waits in the queue.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Every attached view gets the call, in the order held by mViews.
        for(ru.lorrenia.company.mvp.view.CompaniesBlackListView view : mViews) {
            view.hideBlackListDetailsProgress();
        }

        mViewCommands.afterApply(hideBlackListDetailsProgressCommand);
    }

    @Override
    public void showError(String message) {
        ru.lorrenia.company.mvp.view.CompaniesBlackListView$$State.ShowErrorCommand showErrorCommand
                = new ru.lorrenia.company.mvp.view.CompaniesBlackListView$$State.ShowErrorCommand(message);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.company.mvp.view.CompaniesBlackListView view : mViews) {
            view.showError(message);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showConnectionLost() {
        ru.lorrenia.company.mvp.view.CompaniesBlackListView$$State.ShowConnectionLostCommand showConnectionLostCommand
                = new ru.lorrenia.company.mvp.view.CompaniesBlackListView$$State.ShowConnectionLostCommand();
        mViewCommands.beforeApply(showConnectionLostCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.company.mvp.view.CompaniesBlackListView view : mViews) {
            view.showConnectionLost();
        }

        mViewCommands.afterApply(showConnectionLostCommand);
    }

    @Override
    public void setBlackList(List<GsonEmployers.Employer> employers) {
        ru.lorrenia.company.mvp.view.CompaniesBlackListView$$State.SetBlackListCommand setBlackListCommand
                = new ru.lorrenia.company.mvp.view.CompaniesBlackListView$$State.SetBlackListCommand(employers);
        // The command stores the list reference, so a later replay hands the views that same list
        // object.
        mViewCommands.beforeApply(setBlackListCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.company.mvp.view.CompaniesBlackListView view : mViews) {
            view.setBlackList(employers);
        }

        mViewCommands.afterApply(setBlackListCommand);
    }

    /**
     * Each nested command captures a method's arguments and calls that method again on a given
     * view through apply when the queue is replayed.
     */
    public class HideBlackListDetailsProgressCommand extends ViewCommand<ru.lorrenia.company.mvp.view.CompaniesBlackListView> {
        HideBlackListDetailsProgressCommand() {
            // AddToEndStrategy appends each new command, so hiding the progress twice leaves two
            // entries that both replay.
            super("hideBlackListDetailsProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.company.mvp.view.CompaniesBlackListView mvpView) {
            mvpView.hideBlackListDetailsProgress();
        }
    }

    public class ShowErrorCommand extends ViewCommand<ru.lorrenia.company.mvp.view.CompaniesBlackListView> {
        public final java.lang.String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ru.lorrenia.company.mvp.view.CompaniesBlackListView mvpView) {
            mvpView.showError(message);
        }
    }

    public class ShowConnectionLostCommand extends ViewCommand<ru.lorrenia.company.mvp.view.CompaniesBlackListView> {
        ShowConnectionLostCommand() {
            super("showConnectionLost", AddToEndStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.company.mvp.view.CompaniesBlackListView mvpView) {
            mvpView.showConnectionLost();
        }
    }

    public class SetBlackListCommand extends ViewCommand<ru.lorrenia.company.mvp.view.CompaniesBlackListView> {
        public final java.util.List<GsonEmployers.Employer> employers;

        SetBlackListCommand(List<GsonEmployers.Employer> employers) {
            super("setBlackList", AddToEndStrategy.class);
            this.employers = employers;
        }

        @Override
        public void apply(ru.lorrenia.company.mvp.view.CompaniesBlackListView mvpView) {
            mvpView.setBlackList(employers);
        }
    }
}
