/*
 * Declares the screen operations a conversation presenter can call; Moxy records each call
 * according to its strategy so a recreated view can be restored. The interface-level
 * AddToEndSingleStrategy keeps only the latest call of each method.
 */
package ru.lorrenia.conversation.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.conversation.mvp.model.gson.GsonConversationMessages;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.conversation.mvp.model.gson.Message;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface ConversationView extends MvpView {

    void showProgress();
    void hideProgress();
    void showError(String message);

    void setTitle(int count);
    void setMessages(GsonConversations.ConversationItem conversation);
    void setMessages(GsonConversationMessages gsonConversationMessages);
    void addMessages(GsonConversationMessages gsonConversationMessages);
    /**
     * Overrides the default so that every sent message reaches a later view: each call stays
     * queued instead of replacing the previous one.
     */
    @StateStrategyType(AddToEndStrategy.class) void addMessage(String tempId, Message message);
    void showSendError();
    void showSendProgress();
    void hideSendProgress();
    void setReadMessages();

    void showEndListProgress();
    void hideEndListProgress(int totalCount);

    void setTotalCount(int totalCount);
    void showHideSendPanel();

    void showFormConnectionLost();

}
