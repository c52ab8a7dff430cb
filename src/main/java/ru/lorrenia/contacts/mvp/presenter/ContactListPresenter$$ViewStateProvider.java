/*
 * Supplies the view state for ContactListPresenter; each getViewState call here builds a new
 * ContactListView$$State, which sits between the presenter and ContactListView.
 */
package ru.lorrenia.contacts.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.contacts.mvp.view.ContactListView$$State;

public class ContactListPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new ContactListView$$State();
	}
}
