/*
 * Mirrors PrivacySettingsView for the presenter. Each call becomes a ViewCommand that
 * mViewCommands.beforeApply may queue; it is passed straight to any attached views and then goes
 * through afterApply. Queued commands are replayed via apply when a view attaches, restoring the
 * progress, error, profile and loading-error state. Every command uses AddToEndStrategy except the
 * success notice, which uses SkipStrategy and so is not queued.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

public class PrivacySettingsView$$State extends MvpViewState<PrivacySettingsView> implements PrivacySettingsView {
	/**
	 * SkipStrategy keeps this command out of the queue. A success notice sent while no view is
	 * attached is dropped, and a view attaching later does not see it again.
	 */
	@Override
	public void showSuccessChangedProfile() {
		ShowSuccessChangedProfileCommand showSuccessChangedProfileCommand = new ShowSuccessChangedProfileCommand();
		mViewCommands.beforeApply(showSuccessChangedProfileCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (PrivacySettingsView view : mViews) {
			view.showSuccessChangedProfile();
		}

		mViewCommands.afterApply(showSuccessChangedProfileCommand);
	}

	@Override
	public void showProgress() {
		ShowProgressCommand showProgressCommand = new ShowProgressCommand();
		mViewCommands.beforeApply(showProgressCommand);

		// Returning here skips afterApply. For the AddToEndStrategy commands the queued entry
		// stays in place and is delivered once a view attaches.
		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (PrivacySettingsView view : mViews) {
			view.showProgress();
		}

		mViewCommands.afterApply(showProgressCommand);
	}

	@Override
	public void hideProgress() {
		HideProgressCommand hideProgressCommand = new HideProgressCommand();
		mViewCommands.beforeApply(hideProgressCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (PrivacySettingsView view : mViews) {
			view.hideProgress();
		}

		mViewCommands.afterApply(hideProgressCommand);
	}

	/**
	 * Both showError and loadingError carry a String and are appended, so a recreated view replays
	 * each error message it was sent, in call order.
	 */
	@Override
	public void showError(String error) {
		ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
		mViewCommands.beforeApply(showErrorCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (PrivacySettingsView view : mViews) {
			view.showError(error);
		}

		mViewCommands.afterApply(showErrorCommand);
	}

	@Override
	public void showLostConnection() {
		ShowLostConnectionCommand showLostConnectionCommand = new ShowLostConnectionCommand();
		mViewCommands.beforeApply(showLostConnectionCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (PrivacySettingsView view : mViews) {
			view.showLostConnection();
		}

		mViewCommands.afterApply(showLostConnectionCommand);
	}

	/**
	 * saveProfile is queued like the display calls. Each view that attaches after it was recorded
	 * runs saveProfile again with the same changedProfile object.
	 */
	@Override
	public void saveProfile(ProfileKtl changedProfile) {
		SaveProfileCommand saveProfileCommand = new SaveProfileCommand(changedProfile);
		mViewCommands.beforeApply(saveProfileCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (PrivacySettingsView view : mViews) {
			view.saveProfile(changedProfile);
		}

		mViewCommands.afterApply(saveProfileCommand);
	}

	/**
	 * Appended without replacing earlier showInfo entries. After two profile loads, a new view
	 * receives both ProfileKtl objects in order and is left showing the second.
	 */
	@Override
	public void showInfo(ProfileKtl profile) {
		ShowInfoCommand showInfoCommand = new ShowInfoCommand(profile);
		mViewCommands.beforeApply(showInfoCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (PrivacySettingsView view : mViews) {
			view.showInfo(profile);
		}

		mViewCommands.afterApply(showInfoCommand);
	}

	@Override
	public void loadingError(String message) {
		LoadingErrorCommand loadingErrorCommand = new LoadingErrorCommand(message);
		mViewCommands.beforeApply(loadingErrorCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (PrivacySettingsView view : mViews) {
			view.loadingError(message);
		}

		mViewCommands.afterApply(loadingErrorCommand);
	}

	public class LoadingErrorCommand extends ViewCommand<PrivacySettingsView> {
		public final String message;

		LoadingErrorCommand(String message) {
			super("loadingError", AddToEndStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(PrivacySettingsView mvpView) {
			mvpView.loadingError(message);
		}
	}

	public class ShowInfoCommand extends ViewCommand<PrivacySettingsView> {
		public final ProfileKtl profile;

		ShowInfoCommand(ProfileKtl profile) {
			super("showInfo", AddToEndStrategy.class);
			this.profile = profile;
		}

		@Override
		public void apply(PrivacySettingsView mvpView) {
			mvpView.showInfo(profile);
		}
	}

	/**
	 * Keeps the ProfileKtl reference as passed, not a snapshot; apply hands that object back to
	 * the view on replay.
	 */
	public class SaveProfileCommand extends ViewCommand<PrivacySettingsView> {
		public final ProfileKtl changedProfile;

		SaveProfileCommand(ProfileKtl changedProfile) {
			super("saveProfile", AddToEndStrategy.class);
			this.changedProfile = changedProfile;
		}

		@Override
		public void apply(PrivacySettingsView mvpView) {
			mvpView.saveProfile(changedProfile);
		}
	}

	public class ShowLostConnectionCommand extends ViewCommand<PrivacySettingsView> {
		ShowLostConnectionCommand() {
			super("showLostConnection", AddToEndStrategy.class);
		}

		@Override
		public void apply(PrivacySettingsView mvpView) {
			mvpView.showLostConnection();
		}
	}

	public class ShowErrorCommand extends ViewCommand<PrivacySettingsView> {
		public final String error;

		ShowErrorCommand(String error) {
			super("showError", AddToEndStrategy.class);
			this.error = error;
		}

		@Override
		public void apply(PrivacySettingsView mvpView) {
			mvpView.showError(error);
		}
	}

	public class HideProgressCommand extends ViewCommand<PrivacySettingsView> {
		HideProgressCommand() {
			super("hideProgress", AddToEndStrategy.class);
		}

		@Override
		public void apply(PrivacySettingsView mvpView) {
			mvpView.hideProgress();
		}
	}

	public class ShowProgressCommand extends ViewCommand<PrivacySettingsView> {
		ShowProgressCommand() {
			super("showProgress", AddToEndStrategy.class);
		}

		@Override
		public void apply(PrivacySettingsView mvpView) {
			mvpView.showProgress();
		}
	}

	/**
	 * The strategy here matches the SkipStrategy annotation on the interface method, while every
	 * other command in this class matches the interface-wide AddToEndStrategy. Keep the two in
	 * step when changing either.
	 */
	public class ShowSuccessChangedProfileCommand extends ViewCommand<PrivacySettingsView> {
		ShowSuccessChangedProfileCommand() {
			super("showSuccessChangedProfile", SkipStrategy.class);
		}

		@Override
		public void apply(PrivacySettingsView mvpView) {
			mvpView.showSuccessChangedProfile();
		}
	}
}
