/*
 * Tells the MVP library which view state the first profile screen presenter uses; every
 * getViewState call returns a new ProfileFirstScreenView$$State.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.profile.mvp.views.ProfileFirstScreenView$$State;

public class ProfileFirstScreenPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new ProfileFirstScreenView$$State();
	}
}
