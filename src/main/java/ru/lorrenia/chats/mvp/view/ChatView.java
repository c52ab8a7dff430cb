package ru.lorrenia.chats.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.chats.mvp.model.ChatConversation;
import ru.lorrenia.chats.mvp.model.ChatMessage;

/**
 * Live chat events: each is delivered once, also to a view that attaches after the event arrived,
 * and is not replayed to a recreated view (a replay would add rows and send broadcasts twice).
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface ChatView extends MvpView {
    /**
     * A message that arrived over the chat socket.
     */
    void showMessage(ChatMessage chatMessage);

    /**
     * A read receipt that arrived over the chat socket.
     */
    void setIsReadMessage(ChatMessage chatMessage);

    /**
     * The local copy of a message being sent, shown until the server's copy replaces it.
     */
    void addMessage(ChatMessage chatMessage);

    /**
     * Runs once; with no view attached it waits and is sent by the first view to attach.
     */
    void sendBroadcastAdd(ChatConversation chatConversation);

    /**
     * Same once-only delivery as sendBroadcastAdd.
     */
    void sendBroadcastUpdate(ChatConversation chatConversation);
}
