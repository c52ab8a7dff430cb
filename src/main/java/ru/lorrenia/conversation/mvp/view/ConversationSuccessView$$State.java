/*
 * Records no commands, since ConversationSuccessView declares no methods.
 */
package ru.lorrenia.conversation.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class ConversationSuccessView$$State extends MvpViewState<ConversationSuccessView> implements ConversationSuccessView {
}
