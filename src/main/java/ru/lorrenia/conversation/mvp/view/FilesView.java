package ru.lorrenia.conversation.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import ru.lorrenia.chats.mvp.model.ChatMessage;

/**
 * Commands default to AddToEndSingleStrategy; showMessageWithFile and showUploadError are the
 * exceptions.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface FilesView extends MvpView {
    /**
     * Every file message is kept so a view attached later shows all of them, in order.
     */
    @StateStrategyType(AddToEndStrategy.class) void showMessageWithFile(ChatMessage chatMessage);
    void setFileId(String tempId, String idFile);
    /**
     * A failed upload is told once; it is not shown again when the view is recreated.
     */
    @StateStrategyType(SkipStrategy.class) void showUploadError();
}
