/*
 * Records and forwards every EditAdditionalInfoView call made by a presenter, so that views
 * attached later can be brought up to date. Each override wraps its arguments in a ViewCommand and
 * passes it to the inherited mViewCommands queue through beforeApply. It then calls the same
 * method on every view currently in mViews and reports the command through afterApply. All
 * commands use AddToEndSingleStrategy, under which the queue keeps only the newest command of each
 * class. The nested command classes replay a stored call through apply.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

public class EditAdditionalInfoView$$State extends MvpViewState<EditAdditionalInfoView> implements EditAdditionalInfoView
{
    /**
     * Add a "showSuccessChangedProfile" command to the end of the queue
     */
    public class ShowSuccessChangedProfileCommand extends ViewCommand<EditAdditionalInfoView> {
        /**
         * Replayed through apply on views that attach after the call; since it holds no arguments,
         * a replay simply repeats the success notice.
         */
        ShowSuccessChangedProfileCommand() {
            super("showSuccessChangedProfile", AddToEndSingleStrategy.class);
        }

        /**
         * Invoked by the queue when it restores a view's state, not by the override below, which
         * calls attached views directly.
         */
        @Override
        public void apply(EditAdditionalInfoView mvpView) {
            mvpView.showSuccessChangedProfile();
        }
    }

    @Override
    public void showSuccessChangedProfile()
    {
        ShowSuccessChangedProfileCommand showSuccessChangedProfileCommand = new ShowSuccessChangedProfileCommand();
        // The command is queued before the view check, so it is stored even when no view is
        // attached and reaches the next view to attach.
        this.mViewCommands.beforeApply(showSuccessChangedProfileCommand);

        // Returning here skips both the loop and afterApply; the check covers a null view set as
        // well as an empty one.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(EditAdditionalInfoView view : this.mViews) {
            view.showSuccessChangedProfile();
        }

        // Reached only once every attached view has been called.
        this.mViewCommands.afterApply(showSuccessChangedProfileCommand);
    }

    /**
     * Add a "showProgress" command to the end of the queue
     */
    public class ShowProgressCommand extends ViewCommand<EditAdditionalInfoView> {
        /**
         * This is a separate class from HideProgressCommand, so the queue can hold one of each,
         * and their order there decides what a restored view ends with. For example, showProgress,
         * hideProgress, showProgress leaves the queue as hide then show, because the second show
         * removes the first, so a replay ends with progress visible.
         */
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EditAdditionalInfoView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void showProgress()
    {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        this.mViewCommands.beforeApply(showProgressCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(EditAdditionalInfoView view : this.mViews) {
            view.showProgress();
        }

        this.mViewCommands.afterApply(showProgressCommand);
    }

    /**
     * Add a "hideProgress" command to the end of the queue
     */
    public class HideProgressCommand extends ViewCommand<EditAdditionalInfoView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EditAdditionalInfoView mvpView) {
            mvpView.hideProgress();
        }
    }

    @Override
    public void hideProgress()
    {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        this.mViewCommands.beforeApply(hideProgressCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(EditAdditionalInfoView view : this.mViews) {
            view.hideProgress();
        }

        this.mViewCommands.afterApply(hideProgressCommand);
    }

    /**
     * Add a "showError" command to the end of the queue
     */
    public class ShowErrorCommand extends ViewCommand<EditAdditionalInfoView> {
        /**
         * The message captured at call time; a later showError replaces this command, so after
         * showError("a") then showError("b") only "b" is replayed.
         */
        public final java.lang.String error;

        ShowErrorCommand(java.lang.String error) {
            super("showError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(EditAdditionalInfoView mvpView) {
            mvpView.showError(error);
        }
    }

    @Override
    public void showError(java.lang.String error)
    {
        // The argument is bound into the command before any view sees it, so the queue and the
        // live views get the same value.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
        this.mViewCommands.beforeApply(showErrorCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(EditAdditionalInfoView view : this.mViews) {
            view.showError(error);
        }

        this.mViewCommands.afterApply(showErrorCommand);
    }

    /**
     * Add a "showLostConnection" command to the end of the queue
     */
    public class ShowLostConnectionCommand extends ViewCommand<EditAdditionalInfoView> {
        ShowLostConnectionCommand() {
            super("showLostConnection", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EditAdditionalInfoView mvpView) {
            mvpView.showLostConnection();
        }
    }

    @Override
    public void showLostConnection()
    {
        ShowLostConnectionCommand showLostConnectionCommand = new ShowLostConnectionCommand();
        // showLostConnection has its own command class, so it does not displace a queued
        // showError; both would be replayed.
        this.mViewCommands.beforeApply(showLostConnectionCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(EditAdditionalInfoView view : this.mViews) {
            view.showLostConnection();
        }

        this.mViewCommands.afterApply(showLostConnectionCommand);
    }

    /**
     * Add a "showInfo" command to the end of the queue
     */
    public class ShowInfoCommand extends ViewCommand<EditAdditionalInfoView> {
        /**
         * Holds the very ProfileKtl object passed to showInfo, so a replay delivers that same
         * object rather than a separate copy.
         */
        public final ProfileKtl data;

        ShowInfoCommand(ProfileKtl data) {
            super("showInfo", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(EditAdditionalInfoView mvpView) {
            mvpView.showInfo(data);
        }
    }

    @Override
    public void showInfo(ProfileKtl data)
    {
        ShowInfoCommand showInfoCommand = new ShowInfoCommand(data);
        this.mViewCommands.beforeApply(showInfoCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(EditAdditionalInfoView view : this.mViews) {
            view.showInfo(data);
        }

        this.mViewCommands.afterApply(showInfoCommand);
    }

    /**
     * Add a "showCountry" command to the end of the queue
     */
    public class ShowCountryCommand extends ViewCommand<EditAdditionalInfoView> {
        /**
         * Although showInfo also takes a ProfileKtl, this is its own command class, so the queue
         * keeps the latest showInfo and the latest showCountry side by side.
         */
        public final ProfileKtl data;

        ShowCountryCommand(ProfileKtl data) {
            super("showCountry", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(EditAdditionalInfoView mvpView) {
            mvpView.showCountry(data);
        }
    }

    @Override
    public void showCountry(ProfileKtl data)
    {
        ShowCountryCommand showCountryCommand = new ShowCountryCommand(data);
        this.mViewCommands.beforeApply(showCountryCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(EditAdditionalInfoView view : this.mViews) {
            view.showCountry(data);
        }

        this.mViewCommands.afterApply(showCountryCommand);
    }
}
