/*
 * Keeps a replayable record of calls made to a CompanySuggestView and forwards each call to the
 * views currently attached. Every public method follows one sequence: build a command with the
 * arguments, record it via mViewCommands.beforeApply, return early if no view is attached, and
 * otherwise call the method on each view and finish with afterApply. Six of the seven commands use
 * AddToEndSingleStrategy and keep only their latest call. ShowListCommand uses AddToEndStrategy,
 * so every list shown is kept and replayed in order.
 */
package ru.lorrenia.company.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.List;

import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.io.model.DialogData;

/**
 * Presenters call this object in place of the screen; it implements the interface so the calls
 * look the same.
 */
public class CompanySuggestView$$State extends MvpViewState<CompanySuggestView> implements CompanySuggestView
{
    @Override
    public void showProgress() {
        CompanySuggestView$$State.ShowProgressCommand showProgressCommand
                = new CompanySuggestView$$State.ShowProgressCommand();
        // The command is recorded first, so a view that attaches after this call still gets it on
        // replay.
        mViewCommands.beforeApply(showProgressCommand);

        // Returning here skips both delivery and afterApply, leaving the command only in the
        // queue.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompanySuggestView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        CompanySuggestView$$State.HideProgressCommand hideProgressCommand
                = new CompanySuggestView$$State.HideProgressCommand();
        // Hide is its own kind, so it is kept next to the latest show rather than replacing it;
        // replay order follows the last call of each.
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompanySuggestView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showList(List<GsonEmployers.Employer> list) {
        CompanySuggestView$$State.ShowListCommand showListCommand
                = new CompanySuggestView$$State.ShowListCommand(list);
        // This command appends without replacing, so showList(a) then showList(b) leaves two
        // entries, and a replaying view receives a and then b.
        mViewCommands.beforeApply(showListCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompanySuggestView view : mViews) {
            view.showList(list);
        }

        mViewCommands.afterApply(showListCommand);
    }

    @Override
    public void setChoice(DialogData dialogData) {
        CompanySuggestView$$State.SetChoiceCommand setChoiceCommand
                = new CompanySuggestView$$State.SetChoiceCommand(dialogData);
        // The DialogData reference is stored as it is; a replay passes the same object again.
        mViewCommands.beforeApply(setChoiceCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompanySuggestView view : mViews) {
            view.setChoice(dialogData);
        }

        mViewCommands.afterApply(setChoiceCommand);
    }

    @Override
    public void showSnackBar(String string) {
        CompanySuggestView$$State.ShowSnackBarCommand showSnackBarCommand
                = new CompanySuggestView$$State.ShowSnackBarCommand(string);
        // Snackbar text is recorded like a state, so a view attaching later still receives the
        // latest one.
        mViewCommands.beforeApply(showSnackBarCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompanySuggestView view : mViews) {
            view.showSnackBar(string);
        }

        mViewCommands.afterApply(showSnackBarCommand);
    }

    @Override
    public void onFindSuccess(GsonEmployers.Employer employer) {
        CompanySuggestView$$State.OnFindSuccessCommand onFindSuccessCommand
                = new CompanySuggestView$$State.OnFindSuccessCommand(employer);
        // onFindSuccess and onFindFailure are separate kinds, so after a success and then a
        // failure both stay queued, success first, and a replay delivers both.
        mViewCommands.beforeApply(onFindSuccessCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompanySuggestView view : mViews) {
            view.onFindSuccess(employer);
        }

        mViewCommands.afterApply(onFindSuccessCommand);
    }

    @Override
    public void onFindFailure(String message) {
        CompanySuggestView$$State.OnFindFailureCommand onFindFailureCommand
                = new CompanySuggestView$$State.OnFindFailureCommand(message);
        mViewCommands.beforeApply(onFindFailureCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(CompanySuggestView view : mViews) {
            view.onFindFailure(message);
        }

        mViewCommands.afterApply(onFindFailureCommand);
    }

    /**
     * Each command class passes its method name and strategy to the super constructor and repeats
     * that method in apply.
     */
    public class ShowProgressCommand extends ViewCommand<CompanySuggestView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CompanySuggestView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<CompanySuggestView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CompanySuggestView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowListCommand extends ViewCommand<CompanySuggestView> {
        public final java.util.List<GsonEmployers.Employer> list;

        ShowListCommand(List<GsonEmployers.Employer> list) {
            // AddToEndStrategy here matches the method-level annotation on showList, which
            // overrides the interface default.
            super("showList", AddToEndStrategy.class);
            this.list = list;
        }

        @Override
        public void apply(CompanySuggestView mvpView) {
            mvpView.showList(list);
        }
    }

    public class SetChoiceCommand extends ViewCommand<CompanySuggestView> {
        public final ru.lorrenia.io.model.DialogData dialogData;

        SetChoiceCommand(DialogData dialogData) {
            super("setChoice", AddToEndSingleStrategy.class);
            this.dialogData = dialogData;
        }

        @Override
        public void apply(CompanySuggestView mvpView) {
            mvpView.setChoice(dialogData);
        }
    }

    public class ShowSnackBarCommand extends ViewCommand<CompanySuggestView> {
        public final java.lang.String string;

        ShowSnackBarCommand(String string) {
            super("showSnackBar", AddToEndSingleStrategy.class);
            this.string = string;
        }

        @Override
        public void apply(CompanySuggestView mvpView) {
            mvpView.showSnackBar(string);
        }
    }

    public class OnFindSuccessCommand extends ViewCommand<CompanySuggestView> {
        /**
         * Holds the found employer so the replayed call receives the same object.
         */
        public final GsonEmployers.Employer employer;

        OnFindSuccessCommand(GsonEmployers.Employer employer) {
            super("onFindSuccess", AddToEndSingleStrategy.class);
            this.employer = employer;
        }

        @Override
        public void apply(CompanySuggestView mvpView) {
            mvpView.onFindSuccess(employer);
        }
    }

    public class OnFindFailureCommand extends ViewCommand<CompanySuggestView> {
        /**
         * Holds the failure text; a newer failure replaces this command in the queue.
         */
        public final java.lang.String message;

        OnFindFailureCommand(String message) {
            super("onFindFailure", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CompanySuggestView mvpView) {
            mvpView.onFindFailure(message);
        }
    }
}
