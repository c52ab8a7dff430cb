/*
 * Stands in for the real views: each interface call wraps its arguments in a command, queues it,
 * and forwards it to every attached view. The queue is replayed to views that attach later, so the
 * screen can rebuild its state after recreation. Each command carries a tag and a strategy, and
 * the strategy decides which earlier commands stay queued. The four methods share one pattern:
 * record the command, return early when no view is attached, otherwise apply it to each view and
 * then call afterApply.
 */
package ru.lorrenia.skills.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.List;

import ru.lorrenia.profile.mvp.model.gson.GsonSkillKtl;

public class SkillsSuggestView$$State extends MvpViewState<SkillsSuggestView> implements SkillsSuggestView {
    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // The command is queued before the view check, so it is still remembered when no view is
        // attached.
        mViewCommands.beforeApply(showProgressCommand);

        // With no views the method returns before afterApply; the queued command waits for the
        // next view to attach.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SkillsSuggestView mView : mViews) {
            mView.showProgress();
        }

        // Runs only after every attached view has received the call, letting the strategy adjust
        // the queue once the command has been applied.
        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SkillsSuggestView mView : mViews) {
            mView.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showList(List<GsonSkillKtl> qList) {
        // The list reference is stored, not copied, so the replayed command shows the same list
        // object.
        ShowListCommand showListCommand = new ShowListCommand(qList);
        mViewCommands.beforeApply(showListCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SkillsSuggestView mView : mViews) {
            mView.showList(qList);
        }

        mViewCommands.afterApply(showListCommand);
    }

    @Override
    public void setChoice(String newQ) {
        SetChoiceCommand setChoiceCommand = new SetChoiceCommand(newQ);
        mViewCommands.beforeApply(setChoiceCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SkillsSuggestView mView : mViews) {
            mView.setChoice(newQ);
        }

        mViewCommands.afterApply(setChoiceCommand);
    }

    public class SetChoiceCommand extends ViewCommand<SkillsSuggestView> {
        public final String newQ;

        SetChoiceCommand(String newQ) {
            // AddToEndSingle keeps only the latest command of this kind, so a replay restores just
            // the last choice.
            super("setChoice", AddToEndSingleStrategy.class);

            this.newQ = newQ;
        }

        @Override
        public void apply(SkillsSuggestView mvpView) {
            mvpView.setChoice(newQ);
        }
    }

    public class ShowListCommand extends ViewCommand<SkillsSuggestView> {
        public final List<GsonSkillKtl> qList;

        ShowListCommand(List<GsonSkillKtl> qList) {
            // AddToEnd appends each call, so every showList call is queued and replayed in order;
            // for example, three queries leave three queued lists.
            super("showList", AddToEndStrategy.class);

            this.qList = qList;
        }

        @Override
        public void apply(SkillsSuggestView mvpView) {
            mvpView.showList(qList);
        }
    }

    public class HideProgressCommand extends ViewCommand<SkillsSuggestView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SkillsSuggestView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<SkillsSuggestView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SkillsSuggestView mvpView) {
            mvpView.showProgress();
        }
    }
}
