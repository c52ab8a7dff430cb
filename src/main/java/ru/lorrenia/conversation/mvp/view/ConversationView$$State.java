/*
 * Mirrors each ConversationView call into a Moxy command queue and forwards the call to the views
 * attached right now, so a view that attaches later can be brought up to date by replaying the
 * queue. Each interface method builds a command object that holds its arguments and hands it to
 * mViewCommands.beforeApply, where the command's strategy decides what stays queued. It then calls
 * the same method on every attached view and finally reports afterApply. Most commands use
 * AddToEndSingleStrategy, so only the newest call of each kind is kept; addMessage uses
 * AddToEndStrategy, so every call is kept in order.
 */
package ru.lorrenia.conversation.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import ru.lorrenia.conversation.mvp.model.gson.GsonConversationMessages;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.conversation.mvp.model.gson.Message;

/**
 * mViews, the attached views, and mViewCommands, the replay queue, are inherited from MvpViewState
 * and shared by every method below; each method changes the queue before it touches any view.
 */
public class ConversationView$$State extends MvpViewState<ConversationView> implements ConversationView {

    @Override
    public void showProgress() {
        // The command captures the call so it can be replayed later; with no arguments it carries
        // only its tag and strategy.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // Queued before the view check, so the call is remembered even when no view is attached
        // and is replayed to the next one; moving this below the early return would lose every
        // call made while the screen is detached.
        mViewCommands.beforeApply(showProgressCommand);

        // With no attached view nothing can be shown now, so the call lives only in the queue and
        // afterApply is skipped.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Live delivery calls the view directly; the queued command is used only when the queue is
        // replayed.
        for(ConversationView view : mViews) {
            view.showProgress();
        }

        // Reached only after at least one view has received the call.
        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        // Show and hide progress are separate command kinds, so both can sit in the queue, and the
        // one called last ends up last. Example: showProgress then hideProgress gives [show, hide]
        // and replay ends hidden; a second showProgress makes it [hide, show] and replay ends with
        // progress shown.
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showError(String message) {
        // Only the newest error text is kept for replay: showError("a") then showError("b")
        // replays just "b".
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationView view : mViews) {
            view.showError(message);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void setTitle(int count) {
        // Example: setTitle(3) then setTitle(5) leaves one SetTitleCommand holding 5, so a view
        // attached afterwards sees only 5.
        SetTitleCommand setTitleCommand = new SetTitleCommand(count);
        mViewCommands.beforeApply(setTitleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationView view : mViews) {
            view.setTitle(count);
        }

        mViewCommands.afterApply(setTitleCommand);
    }

    @Override
    public void setMessages(GsonConversations.ConversationItem conversation) {
        // The conversation is held by reference inside the command until a later call of this
        // overload replaces it.
        SetMessagesCommand setMessagesCommand = new SetMessagesCommand(conversation);
        mViewCommands.beforeApply(setMessagesCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationView view : mViews) {
            view.setMessages(conversation);
        }

        mViewCommands.afterApply(setMessagesCommand);
    }

    @Override
    public void setMessages(GsonConversationMessages gsonConversationMessages) {
        // The second setMessages overload has its own command class, so a replayed call keeps its
        // argument type.
        SetMessages1Command setMessages1Command = new SetMessages1Command(gsonConversationMessages);
        mViewCommands.beforeApply(setMessages1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationView view : mViews) {
            view.setMessages(gsonConversationMessages);
        }

        mViewCommands.afterApply(setMessages1Command);
    }

    @Override
    public void addMessages(GsonConversationMessages gsonConversationMessages) {
        // Only the latest batch is kept: a view attached after two addMessages calls replays just
        // the second batch, unlike addMessage below.
        AddMessagesCommand addMessagesCommand = new AddMessagesCommand(gsonConversationMessages);
        mViewCommands.beforeApply(addMessagesCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationView view : mViews) {
            view.addMessages(gsonConversationMessages);
        }

        mViewCommands.afterApply(addMessagesCommand);
    }

    @Override
    public void addMessage(String tempId, Message message) {
        // Under AddToEndStrategy each call stays queued, so three sends made while detached replay
        // as three addMessage calls in send order, and the queue grows with every message.
        AddMessageCommand addMessageCommand = new AddMessageCommand(tempId, message);
        mViewCommands.beforeApply(addMessageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationView view : mViews) {
            view.addMessage(tempId, message);
        }

        mViewCommands.afterApply(addMessageCommand);
    }

    @Override
    public void showSendError() {
        // Once called, showSendError stays queued and is replayed to each view attached later,
        // until a newer call of the same kind replaces it.
        ShowSendErrorCommand showSendErrorCommand = new ShowSendErrorCommand();
        mViewCommands.beforeApply(showSendErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationView view : mViews) {
            view.showSendError();
        }

        mViewCommands.afterApply(showSendErrorCommand);
    }

    @Override
    public void showSendProgress() {
        // As with the progress pair above, show and hide of send progress are separate kinds, and
        // replay ends with whichever of the two was called last.
        ShowSendProgressCommand showSendProgressCommand = new ShowSendProgressCommand();
        mViewCommands.beforeApply(showSendProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationView view : mViews) {
            view.showSendProgress();
        }

        mViewCommands.afterApply(showSendProgressCommand);
    }

    @Override
    public void hideSendProgress() {
        HideSendProgressCommand hideSendProgressCommand = new HideSendProgressCommand();
        mViewCommands.beforeApply(hideSendProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationView view : mViews) {
            view.hideSendProgress();
        }

        mViewCommands.afterApply(hideSendProgressCommand);
    }

    @Override
    public void setReadMessages() {
        // No argument is captured, so replay only repeats the call.
        SetReadMessagesCommand setReadMessagesCommand = new SetReadMessagesCommand();
        mViewCommands.beforeApply(setReadMessagesCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationView view : mViews) {
            view.setReadMessages();
        }

        mViewCommands.afterApply(setReadMessagesCommand);
    }

    @Override
    public void showEndListProgress() {
        // Paired with hideEndListProgress; replay runs these two in the order they were last
        // called.
        ShowEndListProgressCommand showEndListProgressCommand = new ShowEndListProgressCommand();
        mViewCommands.beforeApply(showEndListProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationView view : mViews) {
            view.showEndListProgress();
        }

        mViewCommands.afterApply(showEndListProgressCommand);
    }

    @Override
    public void hideEndListProgress(int totalCount) {
        // totalCount is stored in the command, so a replayed hide carries the count from the most
        // recent call.
        HideEndListProgressCommand hideEndListProgressCommand = new HideEndListProgressCommand(totalCount);
        mViewCommands.beforeApply(hideEndListProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationView view : mViews) {
            view.hideEndListProgress(totalCount);
        }

        mViewCommands.afterApply(hideEndListProgressCommand);
    }

    @Override
    public void setTotalCount(int totalCount) {
        // Kept apart from hideEndListProgress's count: each command holds its own latest value.
        SetTotalCountCommand setTotalCountCommand = new SetTotalCountCommand(totalCount);
        mViewCommands.beforeApply(setTotalCountCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationView view : mViews) {
            view.setTotalCount(totalCount);
        }

        mViewCommands.afterApply(setTotalCountCommand);
    }

    @Override
    public void showHideSendPanel() {
        // Repeated calls collapse to one queued command, so a later view gets a single call
        // however many were made.
        ShowHideSendPanelCommand showHideSendPanelCommand = new ShowHideSendPanelCommand();
        mViewCommands.beforeApply(showHideSendPanelCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationView view : mViews) {
            view.showHideSendPanel();
        }

        mViewCommands.afterApply(showHideSendPanelCommand);
    }

    @Override
    public void showFormConnectionLost() {
        // Stays queued once called, so each view attached later also gets showFormConnectionLost
        // until a newer call replaces it.
        ShowFormConnectionLostCommand showFormConnectionLostCommand = new ShowFormConnectionLostCommand();
        mViewCommands.beforeApply(showFormConnectionLostCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ConversationView view : mViews) {
            view.showFormConnectionLost();
        }

        mViewCommands.afterApply(showFormConnectionLostCommand);
    }

    /**
     * Each command class passes ViewCommand a tag naming the view method and the strategy class;
     * apply repeats that method on a view during replay.
     */
    public class ShowProgressCommand extends ViewCommand<ConversationView> {
        /**
         * AddToEndSingleStrategy here agrees with the interface-level default on ConversationView.
         */
        ShowProgressCommand() { super("showProgress", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ConversationView mvpView) { mvpView.showProgress(); }
    }

    public class HideProgressCommand extends ViewCommand<ConversationView> {
        HideProgressCommand() { super("hideProgress", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ConversationView mvpView) { mvpView.hideProgress(); }
    }

    public class ShowErrorCommand extends ViewCommand<ConversationView> {
        /**
         * The field is final, so the text captured at call time is the text replayed.
         */
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ConversationView mvpView) { mvpView.showError(message); }
    }

    public class SetTitleCommand extends ViewCommand<ConversationView> {
        public final int count;

        SetTitleCommand(int count) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(ConversationView mvpView) { mvpView.setTitle(count); }
    }

    public class SetMessagesCommand extends ViewCommand<ConversationView> {
        /**
         * Only the reference is stored, so changes made to that object after the call are seen on
         * replay.
         */
        public final GsonConversations.ConversationItem conversation;

        SetMessagesCommand(GsonConversations.ConversationItem conversation) {
            super("setMessages", AddToEndSingleStrategy.class);
            this.conversation = conversation;
        }

        @Override
        public void apply(ConversationView mvpView) { mvpView.setMessages(conversation); }
    }

    public class SetMessages1Command extends ViewCommand<ConversationView> {
        public final GsonConversationMessages gsonConversationMessages;

        SetMessages1Command(GsonConversationMessages gsonConversationMessages) {
            // Carries the same tag as SetMessagesCommand, while the separate class tells the two
            // overloads apart.
            super("setMessages", AddToEndSingleStrategy.class);
            this.gsonConversationMessages = gsonConversationMessages;
        }

        @Override
        public void apply(ConversationView mvpView) { mvpView.setMessages(gsonConversationMessages); }
    }

    public class AddMessagesCommand extends ViewCommand<ConversationView> {
        public final GsonConversationMessages gsonConversationMessages;

        AddMessagesCommand(GsonConversationMessages gsonConversationMessages) {
            super("addMessages", AddToEndSingleStrategy.class);
            this.gsonConversationMessages = gsonConversationMessages;
        }

        @Override
        public void apply(ConversationView mvpView) { mvpView.addMessages(gsonConversationMessages); }
    }

    public class AddMessageCommand extends ViewCommand<ConversationView> {
        public final String tempId;
        public final Message message;

        AddMessageCommand(String tempId, Message message) {
            // This is the only AddToEndStrategy command in this class, and it matches the override
            // on ConversationView.addMessage.
            super("addMessage", AddToEndStrategy.class);
            this.tempId = tempId;
            this.message = message;
        }

        @Override
        public void apply(ConversationView mvpView) { mvpView.addMessage(tempId, message); }
    }

    public class ShowSendErrorCommand extends ViewCommand<ConversationView> {
        ShowSendErrorCommand() { super("showSendError", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ConversationView mvpView) { mvpView.showSendError(); }
    }

    public class ShowSendProgressCommand extends ViewCommand<ConversationView> {
        ShowSendProgressCommand() { super("showSendProgress", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ConversationView mvpView) { mvpView.showSendProgress(); }
    }

    public class HideSendProgressCommand extends ViewCommand<ConversationView> {
        HideSendProgressCommand() { super("hideSendProgress", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ConversationView mvpView) { mvpView.hideSendProgress(); }
    }

    public class SetReadMessagesCommand extends ViewCommand<ConversationView> {
        SetReadMessagesCommand() { super("setReadMessages", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ConversationView mvpView) { mvpView.setReadMessages(); }
    }

    public class ShowEndListProgressCommand extends ViewCommand<ConversationView> {
        ShowEndListProgressCommand() { super("showEndListProgress", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ConversationView mvpView) { mvpView.showEndListProgress(); }
    }

    public class HideEndListProgressCommand extends ViewCommand<ConversationView> {
        /**
         * Value from the most recent hideEndListProgress call.
         */
        public final int totalCount;

        HideEndListProgressCommand(int totalCount) {
            super("hideEndListProgress", AddToEndSingleStrategy.class);
            this.totalCount = totalCount;
        }

        @Override
        public void apply(ConversationView mvpView) { mvpView.hideEndListProgress(totalCount); }
    }

    public class SetTotalCountCommand extends ViewCommand<ConversationView> {
        /**
         * Value from the most recent setTotalCount call.
         */
        public final int totalCount;

        SetTotalCountCommand(int totalCount) {
            super("setTotalCount", AddToEndSingleStrategy.class);
            this.totalCount = totalCount;
        }

        @Override
        public void apply(ConversationView mvpView) { mvpView.setTotalCount(totalCount); }
    }

    public class ShowHideSendPanelCommand extends ViewCommand<ConversationView> {
        ShowHideSendPanelCommand() { super("showHideSendPanel", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ConversationView mvpView) { mvpView.showHideSendPanel(); }
    }

    public class ShowFormConnectionLostCommand extends ViewCommand<ConversationView> {
        ShowFormConnectionLostCommand() { super("showFormConnectionLost", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ConversationView mvpView) { mvpView.showFormConnectionLost(); }
    }
}
