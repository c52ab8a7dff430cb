/*
 * Tells the MVP library which view state the own-profile presenter uses; every getViewState call
 * returns a new ProfileSelfView$$State.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.profile.mvp.views.ProfileSelfView$$State;

public class ProfileSelfPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new ProfileSelfView$$State();
	}
}
