/*
 * Mirrors each EditContactsInfoView call onto the attached views and into the inherited
 * mViewCommands queue, so a view that attaches later is replayed the most recent call of each
 * kind. Every override builds a command holding its arguments and calls beforeApply. It then
 * forwards the call to each view in mViews when any exist, and calls afterApply. The nested
 * command classes carry AddToEndSingleStrategy and repeat their stored call in apply.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

public class EditContactsInfoView$$State extends MvpViewState<EditContactsInfoView> implements EditContactsInfoView
{
    /**
     * Add a "showContacts" command to the end of the queue
     */
    public class ShowContactsCommand extends ViewCommand<EditContactsInfoView> {
        /**
         * Holds the profile given to showContacts; a new showContacts drops the queued one, so
         * after two calls only the second profile is replayed.
         */
        public final ProfileKtl profile;

        ShowContactsCommand(ProfileKtl profile) {
            super("showContacts", AddToEndSingleStrategy.class);
            this.profile = profile;
        }

        /**
         * Used when the queue restores a view; the override below never calls it.
         */
        @Override
        public void apply(EditContactsInfoView mvpView) {
            mvpView.showContacts(profile);
        }
    }

    @Override
    public void showContacts(ProfileKtl profile)
    {
        ShowContactsCommand showContactsCommand = new ShowContactsCommand(profile);
        // Because the command is stored first, a presenter may call showContacts while no view is
        // attached and the contacts still appear on the next attach.
        this.mViewCommands.beforeApply(showContactsCommand);

        // A null or empty view set ends the method here, so afterApply runs only for commands that
        // were delivered.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        // Each view gets the live call with the same profile reference that the command keeps.
        for(EditContactsInfoView view : this.mViews) {
            view.showContacts(profile);
        }

        this.mViewCommands.afterApply(showContactsCommand);
    }

    /**
     * Add a "showSuccessChangedProfile" command to the end of the queue
     */
    public class ShowSuccessChangedProfileCommand extends ViewCommand<EditContactsInfoView> {
        /**
         * This class is independent of ShowContactsCommand, so a queued success notice and queued
         * contacts both survive and are replayed in the order they were last called.
         */
        ShowSuccessChangedProfileCommand() {
            super("showSuccessChangedProfile", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EditContactsInfoView mvpView) {
            mvpView.showSuccessChangedProfile();
        }
    }

    @Override
    public void showSuccessChangedProfile()
    {
        ShowSuccessChangedProfileCommand showSuccessChangedProfileCommand = new ShowSuccessChangedProfileCommand();
        this.mViewCommands.beforeApply(showSuccessChangedProfileCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(EditContactsInfoView view : this.mViews) {
            view.showSuccessChangedProfile();
        }

        this.mViewCommands.afterApply(showSuccessChangedProfileCommand);
    }

    /**
     * Add a "showProgress" command to the end of the queue
     */
    public class ShowProgressCommand extends ViewCommand<EditContactsInfoView> {
        /**
         * Showing and hiding progress are distinct commands, so both can sit in the queue; if
         * hideProgress was called last, it is replayed last and the restored view ends without
         * progress.
         */
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EditContactsInfoView mvpView) {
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

        for(EditContactsInfoView view : this.mViews) {
            view.showProgress();
        }

        this.mViewCommands.afterApply(showProgressCommand);
    }

    /**
     * Add a "hideProgress" command to the end of the queue
     */
    public class HideProgressCommand extends ViewCommand<EditContactsInfoView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EditContactsInfoView mvpView) {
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

        for(EditContactsInfoView view : this.mViews) {
            view.hideProgress();
        }

        this.mViewCommands.afterApply(hideProgressCommand);
    }

    /**
     * Add a "showError" command to the end of the queue
     */
    public class ShowErrorCommand extends ViewCommand<EditContactsInfoView> {
        /**
         * The message bound at call time; repeated showError calls keep only the newest message
         * queued.
         */
        public final java.lang.String error;

        ShowErrorCommand(java.lang.String error) {
            super("showError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(EditContactsInfoView mvpView) {
            mvpView.showError(error);
        }
    }

    @Override
    public void showError(java.lang.String error)
    {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
        this.mViewCommands.beforeApply(showErrorCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(EditContactsInfoView view : this.mViews) {
            view.showError(error);
        }

        this.mViewCommands.afterApply(showErrorCommand);
    }

    /**
     * Add a "showLostConnection" command to the end of the queue
     */
    public class ShowLostConnectionCommand extends ViewCommand<EditContactsInfoView> {
        /**
         * Carries no data; a later call removes the earlier queued one and appends itself, which
         * moves it to the end of the replay order.
         */
        ShowLostConnectionCommand() {
            super("showLostConnection", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EditContactsInfoView mvpView) {
            mvpView.showLostConnection();
        }
    }

    @Override
    public void showLostConnection()
    {
        ShowLostConnectionCommand showLostConnectionCommand = new ShowLostConnectionCommand();
        this.mViewCommands.beforeApply(showLostConnectionCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for(EditContactsInfoView view : this.mViews) {
            view.showLostConnection();
        }

        // Only reached after every attached view has shown the lost-connection state.
        this.mViewCommands.afterApply(showLostConnectionCommand);
    }
}
