/*
 * Gives Moxy a new ConversationsView$$State on each getViewState call, and
 * ConversationsPresenter's view commands pass through that state object.
 */
package ru.lorrenia.conversation.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.conversation.mvp.view.ConversationsView$$State;

public class ConversationsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ConversationsView$$State();
    }
}
