/*
 * Declares the operations of a conversation list screen; by default Moxy keeps only the latest
 * call of each for replay, while addConversations keeps every call so appended pages are restored
 * in order.
 */
package ru.lorrenia.conversation.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface ConversationsView extends MvpView {

    void showProgress();
    void hideProgress();
    void showError(String message);

    void showEmptyContent();

    void setTitle(int count);
    void setConversations(GsonConversations gsonConversations);
    @StateStrategyType(AddToEndStrategy.class) void addConversations(GsonConversations gsonConversations);

}
