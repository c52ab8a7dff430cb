/*
 * Stands between the chat presenter and its views. Each ChatView call is wrapped in a command,
 * handed to the command queue, sent to every attached view, and then marked as applied. The order
 * beforeApply, deliver, afterApply lets a one-shot event survive having no view. With no view
 * attached, the method returns before afterApply, so the command stays queued and is applied when
 * a view attaches. All five commands use OneExecutionStateStrategy, so each leaves the queue once
 * delivered.
 */
package ru.lorrenia.chats.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import ru.lorrenia.chats.mvp.model.ChatConversation;
import ru.lorrenia.chats.mvp.model.ChatMessage;

/**
 * View state for ChatView: records each call for a view that attaches later, then forwards it to
 * every attached view. OneExecutionStateStrategy drops a command once a view has received it.
 */
public class ChatView$$State extends MvpViewState<ChatView> implements ChatView {

    @Override
    public void showMessage(ChatMessage chatMessage) {
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(chatMessage);
        // Queued before delivery so the call is kept even when no view is attached.
        mViewCommands.beforeApply(showMessageCommand);

        // mViews can be null before any view has attached; returning here skips afterApply and
        // keeps the command for the next view.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChatView view : mViews) {
            view.showMessage(chatMessage);
        }

        // afterApply runs once for all views: with two views attached, both get the message, then
        // the single command is dropped.
        mViewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void setIsReadMessage(ChatMessage chatMessage) {
        SetIsReadMessageCommand setIsReadMessageCommand = new SetIsReadMessageCommand(chatMessage);
        // Same sequence as showMessage: a read receipt that arrives while no view is attached
        // still reaches the next one.
        mViewCommands.beforeApply(setIsReadMessageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChatView view : mViews) {
            view.setIsReadMessage(chatMessage);
        }

        mViewCommands.afterApply(setIsReadMessageCommand);
    }

    @Override
    public void addMessage(ChatMessage chatMessage) {
        AddMessageCommand addMessageCommand = new AddMessageCommand(chatMessage);
        // The locally added message is queued the same way, so it is shown once even if the view
        // attaches after sending.
        mViewCommands.beforeApply(addMessageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChatView view : mViews) {
            view.addMessage(chatMessage);
        }

        mViewCommands.afterApply(addMessageCommand);
    }

    @Override
    public void sendBroadcastAdd(ChatConversation chatConversation) {
        // The command holds the conversation object itself, not a copy, so a late view receives
        // whatever state that object has at delivery.
        SendBroadcastAddCommand sendBroadcastAddCommand = new SendBroadcastAddCommand(chatConversation);
        mViewCommands.beforeApply(sendBroadcastAddCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChatView view : mViews) {
            view.sendBroadcastAdd(chatConversation);
        }

        mViewCommands.afterApply(sendBroadcastAddCommand);
    }

    @Override
    public void sendBroadcastUpdate(ChatConversation chatConversation) {
        SendBroadcastUpdateCommand sendBroadcastUpdateCommand = new SendBroadcastUpdateCommand(chatConversation);
        mViewCommands.beforeApply(sendBroadcastUpdateCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ChatView view : mViews) {
            view.sendBroadcastUpdate(chatConversation);
        }

        mViewCommands.afterApply(sendBroadcastUpdateCommand);
    }

    /**
     * Each command keeps the argument of its call so apply can repeat it on a view that attaches
     * later; the name string identifies the command to its strategy.
     */
    public class ShowMessageCommand extends ViewCommand<ChatView> {
        public final ChatMessage chatMessage;

        ShowMessageCommand(ChatMessage chatMessage) {
            // The strategy is fixed per command and matches the interface-level annotation on
            // ChatView.
            super("showMessage", OneExecutionStateStrategy.class);
            this.chatMessage = chatMessage;
        }

        @Override
        public void apply(ChatView mvpView) { mvpView.showMessage(chatMessage); }
    }

    public class SetIsReadMessageCommand extends ViewCommand<ChatView> {
        public final ChatMessage chatMessage;

        SetIsReadMessageCommand(ChatMessage chatMessage) {
            super("setIsReadMessage", OneExecutionStateStrategy.class);
            this.chatMessage = chatMessage;
        }

        @Override
        public void apply(ChatView mvpView) { mvpView.setIsReadMessage(chatMessage); }
    }

    public class AddMessageCommand extends ViewCommand<ChatView> {
        public final ChatMessage chatMessage;

        AddMessageCommand(ChatMessage chatMessage) {
            super("addMessage", OneExecutionStateStrategy.class);
            this.chatMessage = chatMessage;
        }

        @Override
        public void apply(ChatView mvpView) { mvpView.addMessage(chatMessage); }
    }

    public class SendBroadcastAddCommand extends ViewCommand<ChatView> {
        public final ChatConversation chatConversation;

        SendBroadcastAddCommand(ChatConversation chatConversation) {
            super("sendBroadcastAdd", OneExecutionStateStrategy.class);
            this.chatConversation = chatConversation;
        }

        @Override
        public void apply(ChatView mvpView) { mvpView.sendBroadcastAdd(chatConversation); }
    }

    public class SendBroadcastUpdateCommand extends ViewCommand<ChatView> {
        public final ChatConversation chatConversation;

        SendBroadcastUpdateCommand(ChatConversation chatConversation) {
            // Like the add broadcast, the update is delivered once and not replayed to a recreated
            // view.
            super("sendBroadcastUpdate", OneExecutionStateStrategy.class);
            this.chatConversation = chatConversation;
        }

        @Override
        public void apply(ChatView mvpView) { mvpView.sendBroadcastUpdate(chatConversation); }
    }
}
