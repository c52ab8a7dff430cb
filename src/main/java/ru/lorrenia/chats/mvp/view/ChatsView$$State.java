/*
 * Queues every ChatsView call as a command, forwards it to each attached view, and lets the
 * command's strategy decide what a later view replays. AddToEndSingleStrategy keeps only the
 * newest command of each kind, AddToEndStrategy keeps every addChats page in the order it arrived,
 * and initPush is dropped once delivered. For example, setChats(A), addChats(B), addChats(C),
 * setTotalCount(5), setTotalCount(7) leave setChats(A), addChats(B), addChats(C), setTotalCount(7)
 * for a new view. Calls made with no view attached are still queued and are replayed when a view
 * attaches.
 */
package ru.lorrenia.chats.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import ru.lorrenia.chats.mvp.model.ChatsConversation;

/**
 * View state for ChatsView: records each call for replay, then forwards it to every attached view.
 */
public class ChatsView$$State extends MvpViewState<ChatsView> implements ChatsView {

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        // Queued whether or not a view is attached; under AddToEndSingleStrategy this also drops
        // any earlier hideProgress.
        mViewCommands.beforeApply(hideProgressCommand);

        // Returning before afterApply changes nothing for the two AddToEnd strategies, whose
        // commands stay queued anyway; it matters for initPush, which leaves only after delivery.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChatsView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
        // The message is stored as given, null included. A later showError replaces it in the
        // queue, but nothing in this class removes it, so a recreated view sees the last error
        // again.
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChatsView view : mViews) {
            view.showError(message);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showEmptyContent() {
        ShowEmptyContentCommand showEmptyContentCommand = new ShowEmptyContentCommand();
        // Only the newest empty-content command is kept, however often the list turns out empty.
        mViewCommands.beforeApply(showEmptyContentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChatsView view : mViews) {
            view.showEmptyContent();
        }

        mViewCommands.afterApply(showEmptyContentCommand);
    }

    @Override
    public void showEndListProgress() {
        ShowEndListProgressCommand showEndListProgressCommand = new ShowEndListProgressCommand();
        // Kept until replaced by a newer call of the same kind; hideEndListProgress is a separate
        // command and does not remove it.
        mViewCommands.beforeApply(showEndListProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChatsView view : mViews) {
            view.showEndListProgress();
        }

        mViewCommands.afterApply(showEndListProgressCommand);
    }

    @Override
    public void hideEndListProgress(int totalCount) {
        // totalCount is captured per call and only the newest is replayed, e.g.
        // hideEndListProgress(20) then hideEndListProgress(40) replays just 40.
        HideEndListProgressCommand hideEndListProgressCommand = new HideEndListProgressCommand(totalCount);
        mViewCommands.beforeApply(hideEndListProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChatsView view : mViews) {
            view.hideEndListProgress(totalCount);
        }

        mViewCommands.afterApply(hideEndListProgressCommand);
    }

    @Override
    public void setChats(ChatsConversation chatsConversation) {
        // Only the newest setChats survives, as in the worked example above.
        SetChatsCommand setChatsCommand = new SetChatsCommand(chatsConversation);
        mViewCommands.beforeApply(setChatsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChatsView view : mViews) {
            view.setChats(chatsConversation);
        }

        mViewCommands.afterApply(setChatsCommand);
    }

    @Override
    public void addChats(ChatsConversation chatsConversation) {
        // Each call adds a new command, so the queue grows with every loaded page and a recreated
        // view replays them all.
        AddChatsCommand addChatsCommand = new AddChatsCommand(chatsConversation);
        mViewCommands.beforeApply(addChatsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChatsView view : mViews) {
            view.addChats(chatsConversation);
        }

        mViewCommands.afterApply(addChatsCommand);
    }

    @Override
    public void initPush(ChatsConversation chatsConversation) {
        // Queued even without a view, so a push that arrives before the view attaches still opens
        // its chat once.
        InitPushCommand initPushCommand = new InitPushCommand(chatsConversation);
        mViewCommands.beforeApply(initPushCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChatsView view : mViews) {
            view.initPush(chatsConversation);
        }

        mViewCommands.afterApply(initPushCommand);
    }

    @Override
    public void setTotalCount(int totalCount) {
        // The newest total replaces older ones in the queue, e.g. 5 then 7 leaves only 7.
        SetTotalCountCommand setTotalCountCommand = new SetTotalCountCommand(totalCount);
        mViewCommands.beforeApply(setTotalCountCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChatsView view : mViews) {
            view.setTotalCount(totalCount);
        }

        mViewCommands.afterApply(setTotalCountCommand);
    }

    public class HideProgressCommand extends ViewCommand<ChatsView> {
        /**
         * With no argument every HideProgressCommand is alike, so keeping only the newest loses
         * nothing.
         */
        HideProgressCommand() { super("hideProgress", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ChatsView mvpView) { mvpView.hideProgress(); }
    }

    public class ShowErrorCommand extends ViewCommand<ChatsView> {
        public final String message;

        ShowErrorCommand(String message) {
            // Only the newest error is replayed; an earlier message is discarded when a new one is
            // queued.
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChatsView mvpView) { mvpView.showError(message); }
    }

    public class ShowEmptyContentCommand extends ViewCommand<ChatsView> {
        ShowEmptyContentCommand() { super("showEmptyContent", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ChatsView mvpView) { mvpView.showEmptyContent(); }
    }

    public class ShowEndListProgressCommand extends ViewCommand<ChatsView> {
        ShowEndListProgressCommand() { super("showEndListProgress", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ChatsView mvpView) { mvpView.showEndListProgress(); }
    }

    public class HideEndListProgressCommand extends ViewCommand<ChatsView> {
        public final int totalCount;

        HideEndListProgressCommand(int totalCount) {
            super("hideEndListProgress", AddToEndSingleStrategy.class);
            this.totalCount = totalCount;
        }

        @Override
        public void apply(ChatsView mvpView) { mvpView.hideEndListProgress(totalCount); }
    }

    public class SetChatsCommand extends ViewCommand<ChatsView> {
        public final ChatsConversation chatsConversation;

        SetChatsCommand(ChatsConversation chatsConversation) {
            super("setChats", AddToEndSingleStrategy.class);
            this.chatsConversation = chatsConversation;
        }

        @Override
        public void apply(ChatsView mvpView) { mvpView.setChats(chatsConversation); }
    }

    public class AddChatsCommand extends ViewCommand<ChatsView> {
        public final ChatsConversation chatsConversation;

        AddChatsCommand(ChatsConversation chatsConversation) {
            // The only command here that uses AddToEndStrategy, matching the annotation on
            // addChats.
            super("addChats", AddToEndStrategy.class);
            this.chatsConversation = chatsConversation;
        }

        @Override
        public void apply(ChatsView mvpView) { mvpView.addChats(chatsConversation); }
    }

    public class InitPushCommand extends ViewCommand<ChatsView> {
        public final ChatsConversation chatsConversation;

        InitPushCommand(ChatsConversation chatsConversation) {
            // OneExecutionStateStrategy removes this command in afterApply, right after its first
            // delivery.
            super("initPush", OneExecutionStateStrategy.class);
            this.chatsConversation = chatsConversation;
        }

        @Override
        public void apply(ChatsView mvpView) { mvpView.initPush(chatsConversation); }
    }

    public class SetTotalCountCommand extends ViewCommand<ChatsView> {
        public final int totalCount;

        SetTotalCountCommand(int totalCount) {
            // Uses the interface default, so a later setTotalCount replaces this one.
            super("setTotalCount", AddToEndSingleStrategy.class);
            this.totalCount = totalCount;
        }

        @Override
        public void apply(ChatsView mvpView) { mvpView.setTotalCount(totalCount); }
    }
}
