/*
 * Gives the MVP framework a view state for ChatsPresenter, building a fresh ChatsView$$State on
 * every call rather than sharing one.
 */
package ru.lorrenia.chats.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.chats.mvp.view.ChatsView$$State;

public class ChatsPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new ChatsView$$State();
	}
	
}
