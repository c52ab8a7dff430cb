/*
 * Records and forwards each call on the self-profile view interface, covering progress, errors,
 * profile display, widget loading and lost connection. Each method wraps its argument in an inner
 * command, queues it through mViewCommands.beforeApply under AddToEndStrategy, delivers it
 * straight to every view in mViews, then calls afterApply. Because queuing comes before the
 * attached-view check, calls made while no view is attached are kept and replayed in call order
 * when one attaches.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

public class ProfileSelfView$$State extends MvpViewState<ProfileSelfView> implements ProfileSelfView {

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);
        // Returning early keeps the command that was just queued; afterApply is skipped, which
        // under AddToEndStrategy makes no difference to the queue.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Each attached view is called directly with the argument; the command object is used only
        // for later replay through apply.
        for(ProfileSelfView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgressCommand extends ViewCommand<ProfileSelfView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileSelfView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Does not remove an earlier showProgress from the queue: both stay, and a later view replays
     * them in order, so it ends with progress hidden only if hideProgress was the last of the two
     * called.
     */
    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProfileSelfView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    public class HideProgressCommand extends ViewCommand<ProfileSelfView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileSelfView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * The view interface names this parameter text; here it is message, and the command keeps the
     * same string in its message field.
     */
    @Override
    public void showError(String message) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
        mViewCommands.beforeApply(showErrorCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProfileSelfView view : mViews) {
            view.showError(message);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<ProfileSelfView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ProfileSelfView mvpView) {
            mvpView.showError(message);
        }
    }

    /**
     * Appends rather than cancels, like hideProgress: after showError then hideError the queue
     * holds both, and a new view shows the error and then clears it.
     */
    @Override
    public void hideError() {
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        mViewCommands.beforeApply(hideErrorCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProfileSelfView view : mViews) {
            view.hideError();
        }

        mViewCommands.afterApply(hideErrorCommand);
    }

    public class HideErrorCommand extends ViewCommand<ProfileSelfView> {
        HideErrorCommand() {
            super("hideError", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileSelfView mvpView) {
            mvpView.hideError();
        }
    }

    @Override
    public void showProfileSelf(ProfileKtl profile) {
        ShowProfileSelfCommand showProfileSelfCommand = new ShowProfileSelfCommand(profile);
        mViewCommands.beforeApply(showProfileSelfCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProfileSelfView view : mViews) {
            view.showProfileSelf(profile);
        }

        mViewCommands.afterApply(showProfileSelfCommand);
    }

    /**
     * Keeps the ProfileKtl reference, not a copy, so replay uses the object's contents as they are
     * at replay time.
     */
    public class ShowProfileSelfCommand extends ViewCommand<ProfileSelfView> {
        public final ProfileKtl profile;

        ShowProfileSelfCommand(ProfileKtl profile) {
            super("showProfileSelf", AddToEndStrategy.class);
            this.profile = profile;
        }

        @Override
        public void apply(ProfileSelfView mvpView) {
            mvpView.showProfileSelf(profile);
        }
    }

    /**
     * Takes the same ProfileKtl type as showProfileSelf but is a separate command; calling both
     * queues two entries, replayed in the order they were called.
     */
    @Override
    public void loadWidget(ProfileKtl profile) {
        LoadWidgetCommand loadWidgetCommand = new LoadWidgetCommand(profile);
        mViewCommands.beforeApply(loadWidgetCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProfileSelfView view : mViews) {
            view.loadWidget(profile);
        }

        mViewCommands.afterApply(loadWidgetCommand);
    }

    public class LoadWidgetCommand extends ViewCommand<ProfileSelfView> {
        public final ProfileKtl profile;

        LoadWidgetCommand(ProfileKtl profile) {
            super("loadWidget", AddToEndStrategy.class);
            this.profile = profile;
        }

        @Override
        public void apply(ProfileSelfView mvpView) {
            mvpView.loadWidget(profile);
        }
    }

    /**
     * Each call adds one more entry, so three calls while detached mean a newly attached view
     * receives showConnectionLost three times.
     */
    @Override
    public void showConnectionLost() {
        ShowConnectionLostCommand showConnectionLostCommand = new ShowConnectionLostCommand();
        mViewCommands.beforeApply(showConnectionLostCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ProfileSelfView view : mViews) {
            view.showConnectionLost();
        }

        mViewCommands.afterApply(showConnectionLostCommand);
    }

    public class ShowConnectionLostCommand extends ViewCommand<ProfileSelfView> {
        ShowConnectionLostCommand() {
            super("showConnectionLost", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProfileSelfView mvpView) {
            mvpView.showConnectionLost();
        }
    }
}
