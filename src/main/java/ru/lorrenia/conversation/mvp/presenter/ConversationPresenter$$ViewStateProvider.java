/*
 * Gives Moxy a new ConversationView$$State on each getViewState call, and ConversationPresenter's
 * view commands pass through that state object to its view.
 */
package ru.lorrenia.conversation.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.conversation.mvp.view.ConversationView$$State;

public class ConversationPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ConversationView$$State();
    }
}
