/*
 * View with no methods; AddToEndSingleStrategy is only a default for commands it would declare.
 */
package ru.lorrenia.conversation.mvp.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface ConversationSuccessView extends MvpView {

}
