/*
 * Records each ConversationsView call as a Moxy command and forwards it to the attached views, so
 * a view attached later is restored by replaying the queue. Each method creates the command and
 * queues it through mViewCommands.beforeApply before checking for views. It then calls the same
 * method on every attached view and reports afterApply. Every command keeps only its latest call,
 * except addConversations, which keeps every call so appended pages replay in order.
 */
package ru.lorrenia.conversation.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;

public class ConversationsView$$State extends MvpViewState<ConversationsView> implements ConversationsView {

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // Queued ahead of the view check, so calls made while no view is attached are still
        // replayed later.
        mViewCommands.beforeApply(showProgressCommand);

        // The early return skips afterApply; the queued command still waits for the next view.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Live delivery calls each attached view directly; the command object is kept for replay.
        for(ConversationsView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        // Example: showProgress then hideProgress queues [show, hide]; a second showProgress moves
        // show to the end, so replay ends with progress visible.
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationsView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationsView view : mViews) {
            view.showError(message);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showEmptyContent() {
        // Empty content and the list are different kinds, so both can stay queued. Example:
        // showEmptyContent then setConversations(list) replays both, empty state first.
        ShowEmptyContentCommand showEmptyContentCommand = new ShowEmptyContentCommand();
        mViewCommands.beforeApply(showEmptyContentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationsView view : mViews) {
            view.showEmptyContent();
        }

        mViewCommands.afterApply(showEmptyContentCommand);
    }

    @Override
    public void setTitle(int count) {
        // Only the latest count survives for replay.
        SetTitleCommand setTitleCommand = new SetTitleCommand(count);
        mViewCommands.beforeApply(setTitleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationsView view : mViews) {
            view.setTitle(count);
        }

        mViewCommands.afterApply(setTitleCommand);
    }

    @Override
    public void setConversations(GsonConversations gsonConversations) {
        // Each call replaces the queued list. Example: setConversations(A), addConversations(B),
        // setConversations(C) queues [add B, set C], so replay applies B before C.
        SetConversationsCommand setConversationsCommand = new SetConversationsCommand(gsonConversations);
        mViewCommands.beforeApply(setConversationsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationsView view : mViews) {
            view.setConversations(gsonConversations);
        }

        mViewCommands.afterApply(setConversationsCommand);
    }

    @Override
    public void addConversations(GsonConversations gsonConversations) {
        // Every page is kept: calls with pages B and then C replay as two addConversations calls,
        // B first.
        AddConversationsCommand addConversationsCommand = new AddConversationsCommand(gsonConversations);
        mViewCommands.beforeApply(addConversationsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationsView view : mViews) {
            view.addConversations(gsonConversations);
        }

        mViewCommands.afterApply(addConversationsCommand);
    }

    /**
     * Each command stores its tag, its strategy and any arguments, and apply repeats the call on a
     * view during replay.
     */
    public class ShowProgressCommand extends ViewCommand<ConversationsView> {
        ShowProgressCommand() { super("showProgress", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ConversationsView mvpView) { mvpView.showProgress(); }
    }

    public class HideProgressCommand extends ViewCommand<ConversationsView> {
        HideProgressCommand() { super("hideProgress", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ConversationsView mvpView) { mvpView.hideProgress(); }
    }

    public class ShowErrorCommand extends ViewCommand<ConversationsView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ConversationsView mvpView) { mvpView.showError(message); }
    }

    public class ShowEmptyContentCommand extends ViewCommand<ConversationsView> {
        ShowEmptyContentCommand() { super("showEmptyContent", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ConversationsView mvpView) { mvpView.showEmptyContent(); }
    }

    public class SetTitleCommand extends ViewCommand<ConversationsView> {
        public final int count;

        SetTitleCommand(int count) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(ConversationsView mvpView) { mvpView.setTitle(count); }
    }

    public class SetConversationsCommand extends ViewCommand<ConversationsView> {
        public final GsonConversations gsonConversations;

        SetConversationsCommand(GsonConversations gsonConversations) {
            super("setConversations", AddToEndSingleStrategy.class);
            this.gsonConversations = gsonConversations;
        }

        @Override
        public void apply(ConversationsView mvpView) { mvpView.setConversations(gsonConversations); }
    }

    public class AddConversationsCommand extends ViewCommand<ConversationsView> {
        public final GsonConversations gsonConversations;

        AddConversationsCommand(GsonConversations gsonConversations) {
            // This is the only AddToEndStrategy command here, and it matches the override on
            // ConversationsView.addConversations.
            super("addConversations", AddToEndStrategy.class);
            this.gsonConversations = gsonConversations;
        }

        @Override
        public void apply(ConversationsView mvpView) { mvpView.addConversations(gsonConversations); }
    }
}
