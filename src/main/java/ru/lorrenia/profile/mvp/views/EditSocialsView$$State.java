/*
 * Stands between the presenter and any attached EditSocialsView instances. Each view-method call
 * wraps its arguments in a ViewCommand and hands it to mViewCommands.beforeApply so the strategy
 * can queue it. It then forwards the call to every attached view and calls afterApply. Commands
 * queued this way are replayed through their apply methods when a view attaches later, which is
 * how a recreated screen gets back its progress, error, profile and social-network state. All
 * seven commands here use AddToEndStrategy, so none replaces an earlier one and the queue keeps
 * the full call history in order.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.SocialNetworksKtl;

public class EditSocialsView$$State extends MvpViewState<EditSocialsView> implements EditSocialsView {
	/**
	 * The command is queued before the check for views, so a success call made while no view is
	 * attached still reaches the next view that attaches. The early return then skips afterApply.
	 */
	@Override
	public void showSuccessChangedProfile() {
		ShowSuccessChangedProfileCommand showSuccessChangedProfileCommand = new ShowSuccessChangedProfileCommand();
		mViewCommands.beforeApply(showSuccessChangedProfileCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		// The view method is called directly rather than through the command's apply; the command
		// only matters for later replay.
		for (EditSocialsView view : mViews) {
			view.showSuccessChangedProfile();
		}

		mViewCommands.afterApply(showSuccessChangedProfileCommand);
	}

	/**
	 * With AddToEndStrategy, a showProgress followed by hideProgress leaves both queued. A view
	 * attaching afterwards replays show then hide and ends with the progress hidden, so the order
	 * of these calls decides the restored state.
	 */
	@Override
	public void showProgress() {
		ShowProgressCommand showProgressCommand = new ShowProgressCommand();
		mViewCommands.beforeApply(showProgressCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (EditSocialsView view : mViews) {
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

		for (EditSocialsView view : mViews) {
			view.hideProgress();
		}

		mViewCommands.afterApply(hideProgressCommand);
	}

	/**
	 * The error text is queued along with the command, so each view that attaches later is shown
	 * the same message again on replay.
	 */
	@Override
	public void showError(String error) {
		ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
		mViewCommands.beforeApply(showErrorCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (EditSocialsView view : mViews) {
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

		for (EditSocialsView view : mViews) {
			view.showLostConnection();
		}

		mViewCommands.afterApply(showLostConnectionCommand);
	}

	@Override
	public void showInfo(ProfileKtl profile) {
		ShowInfoCommand showInfoCommand = new ShowInfoCommand(profile);
		mViewCommands.beforeApply(showInfoCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (EditSocialsView view : mViews) {
			view.showInfo(profile);
		}

		mViewCommands.afterApply(showInfoCommand);
	}

	@Override
	public void setSocials(SocialNetworksKtl social_networks) {
		SetSocialsCommand setSocialsCommand = new SetSocialsCommand(social_networks);
		mViewCommands.beforeApply(setSocialsCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (EditSocialsView view : mViews) {
			view.setSocials(social_networks);
		}

		mViewCommands.afterApply(setSocialsCommand);
	}

	/**
	 * Holds the social_networks reference taken at call time, and apply passes that same object.
	 * Changes made to it after the call are therefore what a replaying view sees.
	 */
	public class SetSocialsCommand extends ViewCommand<EditSocialsView> {
		public final SocialNetworksKtl social_networks;

		SetSocialsCommand(SocialNetworksKtl social_networks) {
			super("setSocials", AddToEndStrategy.class);
			this.social_networks = social_networks;
		}

		@Override
		public void apply(EditSocialsView mvpView) {
			mvpView.setSocials(social_networks);
		}
	}

	public class ShowInfoCommand extends ViewCommand<EditSocialsView> {
		public final ProfileKtl profile;

		ShowInfoCommand(ProfileKtl profile) {
			super("showInfo", AddToEndStrategy.class);
			this.profile = profile;
		}

		@Override
		public void apply(EditSocialsView mvpView) {
			mvpView.showInfo(profile);
		}
	}

	public class ShowLostConnectionCommand extends ViewCommand<EditSocialsView> {
		ShowLostConnectionCommand() {
			super("showLostConnection", AddToEndStrategy.class);
		}

		@Override
		public void apply(EditSocialsView mvpView) {
			mvpView.showLostConnection();
		}
	}

	public class ShowErrorCommand extends ViewCommand<EditSocialsView> {
		public final String error;

		ShowErrorCommand(String error) {
			super("showError", AddToEndStrategy.class);
			this.error = error;
		}

		@Override
		public void apply(EditSocialsView mvpView) {
			mvpView.showError(error);
		}
	}

	public class HideProgressCommand extends ViewCommand<EditSocialsView> {
		HideProgressCommand() {
			super("hideProgress", AddToEndStrategy.class);
		}

		@Override
		public void apply(EditSocialsView mvpView) {
			mvpView.hideProgress();
		}
	}

	public class ShowProgressCommand extends ViewCommand<EditSocialsView> {
		ShowProgressCommand() {
			super("showProgress", AddToEndStrategy.class);
		}

		@Override
		public void apply(EditSocialsView mvpView) {
			mvpView.showProgress();
		}
	}

	public class ShowSuccessChangedProfileCommand extends ViewCommand<EditSocialsView> {
		ShowSuccessChangedProfileCommand() {
			super("showSuccessChangedProfile", AddToEndStrategy.class);
		}

		@Override
		public void apply(EditSocialsView mvpView) {
			mvpView.showSuccessChangedProfile();
		}
	}
}
