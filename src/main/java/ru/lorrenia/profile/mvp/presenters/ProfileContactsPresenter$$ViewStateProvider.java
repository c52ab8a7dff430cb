/*
 * Tells the MVP library which view state the contacts presenter uses; every getViewState call
 * returns a new EditContactsInfoView$$State.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.profile.mvp.views.EditContactsInfoView$$State;

public class ProfileContactsPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new EditContactsInfoView$$State();
	}
}
