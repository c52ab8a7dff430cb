/*
 * Forwards each ProfileCheckView call from the presenter to the attached views and records it as a
 * ViewCommand in mViewCommands. A view that attaches later rebuilds its state by replaying those
 * commands through apply. All five commands use AddToEndStrategy, so nothing is replaced and the
 * queue holds every call in order. Calls made with no view attached are still queued, and the
 * method then returns before afterApply.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class ProfileCheckView$$State extends MvpViewState<ProfileCheckView> implements ProfileCheckView {
	/**
	 * showProgress and hideProgress both stay queued, so whichever of the two came later decides
	 * the progress state a reattached view is left with.
	 */
	@Override
	public void showProgress() {
		ShowProgressCommand showProgressCommand = new ShowProgressCommand();
		mViewCommands.beforeApply(showProgressCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (ProfileCheckView view : mViews) {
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

		for (ProfileCheckView view : mViews) {
			view.hideProgress();
		}

		mViewCommands.afterApply(hideProgressCommand);
	}

	/**
	 * Both screen-choice commands are appended. If showProfileFirstScreen and then showFullVersion
	 * were recorded, a view attaching later replays the two in that order and ends on the full
	 * version.
	 */
	@Override
	public void showProfileFirstScreen() {
		ShowProfileFirstScreenCommand showProfileFirstScreenCommand = new ShowProfileFirstScreenCommand();
		mViewCommands.beforeApply(showProfileFirstScreenCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (ProfileCheckView view : mViews) {
			view.showProfileFirstScreen();
		}

		mViewCommands.afterApply(showProfileFirstScreenCommand);
	}

	@Override
	public void showFullVersion() {
		ShowFullVersionCommand showFullVersionCommand = new ShowFullVersionCommand();
		mViewCommands.beforeApply(showFullVersionCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (ProfileCheckView view : mViews) {
			view.showFullVersion();
		}

		mViewCommands.afterApply(showFullVersionCommand);
	}

	/**
	 * The message travels in the command, so a view that attaches afterwards receives the same
	 * text again.
	 */
	@Override
	public void showError(String message) {
		ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
		mViewCommands.beforeApply(showErrorCommand);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (ProfileCheckView view : mViews) {
			view.showError(message);
		}

		mViewCommands.afterApply(showErrorCommand);
	}

	/**
	 * Each command passes its method name as the tag, together with the strategy class that
	 * decides how mViewCommands queues it.
	 */
	public class ShowErrorCommand extends ViewCommand<ProfileCheckView> {
		public final String message;

		ShowErrorCommand(String message) {
			super("showError", AddToEndStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(ProfileCheckView mvpView) {
			mvpView.showError(message);
		}
	}

	public class ShowFullVersionCommand extends ViewCommand<ProfileCheckView> {
		ShowFullVersionCommand() {
			super("showFullVersion", AddToEndStrategy.class);
		}

		@Override
		public void apply(ProfileCheckView mvpView) {
			mvpView.showFullVersion();
		}
	}

	public class ShowProfileFirstScreenCommand extends ViewCommand<ProfileCheckView> {
		ShowProfileFirstScreenCommand() {
			super("showProfileFirstScreen", AddToEndStrategy.class);
		}

		@Override
		public void apply(ProfileCheckView mvpView) {
			mvpView.showProfileFirstScreen();
		}
	}

	public class HideProgressCommand extends ViewCommand<ProfileCheckView> {
		HideProgressCommand() {
			super("hideProgress", AddToEndStrategy.class);
		}

		@Override
		public void apply(ProfileCheckView mvpView) {
			mvpView.hideProgress();
		}
	}

	public class ShowProgressCommand extends ViewCommand<ProfileCheckView> {
		ShowProgressCommand() {
			super("showProgress", AddToEndStrategy.class);
		}

		@Override
		public void apply(ProfileCheckView mvpView) {
			mvpView.showProgress();
		}
	}
}
