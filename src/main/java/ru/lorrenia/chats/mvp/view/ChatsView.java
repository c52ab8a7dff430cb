package ru.lorrenia.chats.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.chats.mvp.model.ChatsConversation;

/**
 * Commands default to AddToEndSingleStrategy, so a view that attaches later gets the last call of
 * each; addChats keeps every page, and initPush runs once.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface ChatsView extends MvpView {
    /**
     * Like the others without their own annotation, only the last call is replayed to a recreated
     * view.
     */
    void hideProgress();

    /**
     * Replayed like the rest, so a recreated view shows the last error again.
     */
    void showError(String message);

    void showEmptyContent();

    void showEndListProgress();

    void hideEndListProgress(int totalCount);

    /**
     * A first page: replaces the list.
     */
    void setChats(ChatsConversation chatsConversation);

    /**
     * Every page is kept so a new view rebuilds the whole list by replaying each one in order.
     */
    @StateStrategyType(AddToEndStrategy.class)
    void addChats(ChatsConversation chatsConversation);

    /**
     * Opens the chat named by a push; it must not open again when the view is recreated.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void initPush(ChatsConversation chatsConversation);

    /**
     * A recreated view receives only the latest count.
     */
    void setTotalCount(int totalCount);
}
