/*
 * Gives the MVP framework a view state for ChatPresenter, building a new ChatView$$State on each
 * call rather than reusing one.
 */
package ru.lorrenia.chats.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.chats.mvp.view.ChatView$$State;

public class ChatPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new ChatView$$State();
	}
	
}
