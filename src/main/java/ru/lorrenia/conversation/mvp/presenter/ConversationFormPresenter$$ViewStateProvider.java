/*
 * Tells the MVP library which view state belongs to ConversationFormPresenter; each getViewState
 * call builds a new ConversationFormView$$State.
 */
package ru.lorrenia.conversation.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.conversation.mvp.view.ConversationFormView$$State;

public class ConversationFormPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new ConversationFormView$$State();
	}

}
