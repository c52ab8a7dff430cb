/*
 * Records every ContactListView call as a command and forwards it to the attached views, so a view
 * that attaches later receives the same calls replayed in order. Each public method follows one
 * pattern: build the matching inner command, hand it to mViewCommands.beforeApply, return early if
 * no view is attached, otherwise call the method on each view in mViews, then call afterApply.
 * Every command uses AddToEndStrategy, so the queue keeps all past commands instead of replacing
 * older ones. The inner command classes carry each call's arguments and pass them back through
 * apply.
 */
package ru.lorrenia.contacts.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;

/**
 * Extends the Moxy state base, which supplies mViews and mViewCommands, and implements
 * ContactListView itself, so callers can use it wherever the real view is expected.
 */
public class ContactListView$$State extends MvpViewState<ru.lorrenia.contacts.mvp.view.ContactListView> implements ru.lorrenia.contacts.mvp.view.ContactListView {
    @Override
    public void showProgress() {


        ru.lorrenia.contacts.mvp.view.ContactListView$$State.ShowProgressCommand showProgressCommand = new ru.lorrenia.contacts.mvp.view.ContactListView$$State.ShowProgressCommand();
        // beforeApply runs before the view check, so the command is stored even when no view is
        // attached and can still be replayed once one attaches.
        mViewCommands.beforeApply(showProgressCommand);

        // With no views there is nothing to call, and afterApply is skipped as well; the command
        // queued just above stays in the queue.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Attached views get the call directly here, not through the command's apply; apply is
        // only used when the stored command is replayed.
        for (ru.lorrenia.contacts.mvp.view.ContactListView view : mViews) {
            view.showProgress();
        }

        // afterApply runs only after every view has been called. Under AddToEndStrategy it leaves
        // the queue as beforeApply built it.
        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {


        // hideProgress is queued next to any earlier showProgress instead of cancelling it, so a
        // replay to a new view runs show and then hide in the original order.
        ru.lorrenia.contacts.mvp.view.ContactListView$$State.HideProgressCommand hideProgressCommand = new ru.lorrenia.contacts.mvp.view.ContactListView$$State.HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.contacts.mvp.view.ContactListView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showError(String msg) {


        // The message is captured in the command so a replay shows the same text; a null msg is
        // stored and forwarded as null.
        ru.lorrenia.contacts.mvp.view.ContactListView$$State.ShowErrorCommand showErrorCommand = new ru.lorrenia.contacts.mvp.view.ContactListView$$State.ShowErrorCommand(msg);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.contacts.mvp.view.ContactListView view : mViews) {
            view.showError(msg);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showEmptyContent() {


        // Takes no arguments, so its command carries no fields and replays as a bare call.
        ru.lorrenia.contacts.mvp.view.ContactListView$$State.ShowEmptyContentCommand showEmptyContentCommand = new ru.lorrenia.contacts.mvp.view.ContactListView$$State.ShowEmptyContentCommand();
        mViewCommands.beforeApply(showEmptyContentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.contacts.mvp.view.ContactListView view : mViews) {
            view.showEmptyContent();
        }

        mViewCommands.afterApply(showEmptyContentCommand);
    }

    @Override
    public void setContacts(GsonProfileKtl contacts) {


        // The command keeps a reference to the caller's GsonProfileKtl object, not a copy, so
        // later changes to that object are what a replay hands to the view.
        ru.lorrenia.contacts.mvp.view.ContactListView$$State.SetContactsCommand setContactsCommand = new ru.lorrenia.contacts.mvp.view.ContactListView$$State.SetContactsCommand(contacts);
        mViewCommands.beforeApply(setContactsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.contacts.mvp.view.ContactListView view : mViews) {
            view.setContacts(contacts);
        }

        mViewCommands.afterApply(setContactsCommand);
    }

    @Override
    public void addContacts(GsonProfileKtl contacts) {


        // Each addContacts call becomes its own queue entry. A replay repeats every setContacts
        // and addContacts call in the order they were made, so a late view rebuilds the same list
        // step by step.
        ru.lorrenia.contacts.mvp.view.ContactListView$$State.AddContactsCommand addContactsCommand = new ru.lorrenia.contacts.mvp.view.ContactListView$$State.AddContactsCommand(contacts);
        mViewCommands.beforeApply(addContactsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.contacts.mvp.view.ContactListView view : mViews) {
            view.addContacts(contacts);
        }

        mViewCommands.afterApply(addContactsCommand);
    }

    @Override
    public void showChangeStatusProgress() {


        // Has its own command name, separate from showProgress, so the two progress indicators get
        // independent entries in the queue.
        ru.lorrenia.contacts.mvp.view.ContactListView$$State.ShowChangeStatusProgressCommand showChangeStatusProgressCommand = new ru.lorrenia.contacts.mvp.view.ContactListView$$State.ShowChangeStatusProgressCommand();
        mViewCommands.beforeApply(showChangeStatusProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.contacts.mvp.view.ContactListView view : mViews) {
            view.showChangeStatusProgress();
        }

        mViewCommands.afterApply(showChangeStatusProgressCommand);
    }

    @Override
    public void hideChangeStatusProgress() {


        // Like hideProgress, this does not remove the matching show command; both stay queued and
        // replay as a pair.
        ru.lorrenia.contacts.mvp.view.ContactListView$$State.HideChangeStatusProgressCommand hideChangeStatusProgressCommand = new ru.lorrenia.contacts.mvp.view.ContactListView$$State.HideChangeStatusProgressCommand();
        mViewCommands.beforeApply(hideChangeStatusProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.contacts.mvp.view.ContactListView view : mViews) {
            view.hideChangeStatusProgress();
        }

        mViewCommands.afterApply(hideChangeStatusProgressCommand);
    }

    @Override
    public void showStatusError(String msg) {


        // Kept apart from showError, so a replay distinguishes a failed status change from a
        // failed list load.
        ru.lorrenia.contacts.mvp.view.ContactListView$$State.ShowStatusErrorCommand showStatusErrorCommand = new ru.lorrenia.contacts.mvp.view.ContactListView$$State.ShowStatusErrorCommand(msg);
        mViewCommands.beforeApply(showStatusErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.contacts.mvp.view.ContactListView view : mViews) {
            view.showStatusError(msg);
        }

        mViewCommands.afterApply(showStatusErrorCommand);
    }

    @Override
    public void showEndListProgress() {


        // Shown and hidden with separate calls; the pair stays queued and replays in call order.
        ru.lorrenia.contacts.mvp.view.ContactListView$$State.ShowEndListProgressCommand showEndListProgressCommand = new ru.lorrenia.contacts.mvp.view.ContactListView$$State.ShowEndListProgressCommand();
        mViewCommands.beforeApply(showEndListProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.contacts.mvp.view.ContactListView view : mViews) {
            view.showEndListProgress();
        }

        mViewCommands.afterApply(showEndListProgressCommand);
    }

    @Override
    public void hideEndListProgress(int multiplier) {


        // The int parameter named multiplier here is stored in the command field named totalCount
        // and passed back unchanged on replay.
        ru.lorrenia.contacts.mvp.view.ContactListView$$State.HideEndListProgressCommand hideEndListProgressCommand = new ru.lorrenia.contacts.mvp.view.ContactListView$$State.HideEndListProgressCommand(multiplier);
        mViewCommands.beforeApply(hideEndListProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.contacts.mvp.view.ContactListView view : mViews) {
            view.hideEndListProgress(multiplier);
        }

        mViewCommands.afterApply(hideEndListProgressCommand);
    }

    @Override
    public void setTotalCount(int totalCount) {


        // Repeated calls all stay queued. On replay each value is applied in turn, the most recent
        // one last.
        ru.lorrenia.contacts.mvp.view.ContactListView$$State.SetTotalCountCommand setTotalCountCommand = new ru.lorrenia.contacts.mvp.view.ContactListView$$State.SetTotalCountCommand(totalCount);
        mViewCommands.beforeApply(setTotalCountCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.contacts.mvp.view.ContactListView view : mViews) {
            view.setTotalCount(totalCount);
        }

        mViewCommands.afterApply(setTotalCountCommand);
    }

    @Override
    public void showSnackBar(String message) {


        // The message is stored under the field name statusSuccessMessage, whatever kind of
        // message the caller sends.
        ru.lorrenia.contacts.mvp.view.ContactListView$$State.ShowSnackBarCommand showSnackBarCommand = new ru.lorrenia.contacts.mvp.view.ContactListView$$State.ShowSnackBarCommand(message);
        mViewCommands.beforeApply(showSnackBarCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.contacts.mvp.view.ContactListView view : mViews) {
            view.showSnackBar(message);
        }

        mViewCommands.afterApply(showSnackBarCommand);
    }

    @Override
    public void setNewStatus(String message, String newStatus) {


        // The first argument is stored in the command field contactId and the second in newStatus;
        // apply passes them back in the same positions.
        ru.lorrenia.contacts.mvp.view.ContactListView$$State.SetNewStatusCommand setNewStatusCommand = new ru.lorrenia.contacts.mvp.view.ContactListView$$State.SetNewStatusCommand(message, newStatus);
        mViewCommands.beforeApply(setNewStatusCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.contacts.mvp.view.ContactListView view : mViews) {
            view.setNewStatus(message, newStatus);
        }

        mViewCommands.afterApply(setNewStatusCommand);
    }

    /**
     * Like every command below, this is a non-static inner class, so each instance holds a
     * reference to this state object. The name given to super matches the view method it replays.
     */
    public class SetNewStatusCommand extends ViewCommand<ru.lorrenia.contacts.mvp.view.ContactListView> {
        public final String contactId;
        public final String newStatus;

        /**
         * Package-private, so only code in this package creates these commands, while the public
         * final fields stay readable elsewhere.
         */
        SetNewStatusCommand(String contactId, String newStatus) {
            super("setNewStatus", AddToEndStrategy.class);
            this.contactId = contactId;
            this.newStatus = newStatus;
        }

        @Override
        public void apply(ru.lorrenia.contacts.mvp.view.ContactListView mvpView) {
            // Called when the stored command is replayed to a view, repeating the original call
            // with the saved arguments.
            mvpView.setNewStatus(contactId, newStatus);
        }
    }

    public class ShowSnackBarCommand extends ViewCommand<ru.lorrenia.contacts.mvp.view.ContactListView> {
        public final String statusSuccessMessage;

        ShowSnackBarCommand(String statusSuccessMessage) {
            super("showSnackBar", AddToEndStrategy.class);
            this.statusSuccessMessage = statusSuccessMessage;
        }

        @Override
        public void apply(ru.lorrenia.contacts.mvp.view.ContactListView mvpView) {
            mvpView.showSnackBar(statusSuccessMessage);
        }
    }

    public class SetTotalCountCommand extends ViewCommand<ru.lorrenia.contacts.mvp.view.ContactListView> {
        public final int totalCount;

        SetTotalCountCommand(int totalCount) {
            super("setTotalCount", AddToEndStrategy.class);
            this.totalCount = totalCount;
        }

        @Override
        public void apply(ru.lorrenia.contacts.mvp.view.ContactListView mvpView) {
            mvpView.setTotalCount(totalCount);
        }
    }

    public class HideEndListProgressCommand extends ViewCommand<ru.lorrenia.contacts.mvp.view.ContactListView> {
        /**
         * Holds the value passed as multiplier to hideEndListProgress.
         */
        public final int totalCount;

        HideEndListProgressCommand(int totalCount) {
            super("hideEndListProgress", AddToEndStrategy.class);
            this.totalCount = totalCount;
        }

        @Override
        public void apply(ru.lorrenia.contacts.mvp.view.ContactListView mvpView) {
            mvpView.hideEndListProgress(totalCount);
        }
    }

    public class ShowEndListProgressCommand extends ViewCommand<ru.lorrenia.contacts.mvp.view.ContactListView> {
        ShowEndListProgressCommand() {
            super("showEndListProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.contacts.mvp.view.ContactListView mvpView) {
            mvpView.showEndListProgress();
        }
    }

    public class ShowStatusErrorCommand extends ViewCommand<ru.lorrenia.contacts.mvp.view.ContactListView> {
        public final String error;

        ShowStatusErrorCommand(String error) {
            super("showStatusError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ru.lorrenia.contacts.mvp.view.ContactListView mvpView) {
            mvpView.showStatusError(error);
        }
    }

    public class HideChangeStatusProgressCommand extends ViewCommand<ru.lorrenia.contacts.mvp.view.ContactListView> {
        HideChangeStatusProgressCommand() {
            super("hideChangeStatusProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.contacts.mvp.view.ContactListView mvpView) {
            mvpView.hideChangeStatusProgress();
        }
    }

    public class ShowChangeStatusProgressCommand extends ViewCommand<ru.lorrenia.contacts.mvp.view.ContactListView> {
        ShowChangeStatusProgressCommand() {
            super("showChangeStatusProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.contacts.mvp.view.ContactListView mvpView) {
            mvpView.showChangeStatusProgress();
        }
    }

    public class AddContactsCommand extends ViewCommand<ru.lorrenia.contacts.mvp.view.ContactListView> {
        /**
         * Shares the caller's GsonProfileKtl object; nothing is copied when the command is built.
         */
        public final GsonProfileKtl profile;

        AddContactsCommand(GsonProfileKtl profile) {
            super("addContacts", AddToEndStrategy.class);
            this.profile = profile;
        }

        @Override
        public void apply(ru.lorrenia.contacts.mvp.view.ContactListView mvpView) {
            mvpView.addContacts(profile);
        }
    }

    public class SetContactsCommand extends ViewCommand<ru.lorrenia.contacts.mvp.view.ContactListView> {
        public final GsonProfileKtl profile;

        SetContactsCommand(GsonProfileKtl profile) {
            super("setContacts", AddToEndStrategy.class);
            this.profile = profile;
        }

        @Override
        public void apply(ru.lorrenia.contacts.mvp.view.ContactListView mvpView) {
            mvpView.setContacts(profile);
        }
    }

    /**
     * Stateless command: two instances differ only by identity, and AddToEndStrategy keeps each
     * one queued.
     */
    public class ShowEmptyContentCommand extends ViewCommand<ru.lorrenia.contacts.mvp.view.ContactListView> {
        ShowEmptyContentCommand() {
            super("showEmptyContent", AddToEndStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.contacts.mvp.view.ContactListView mvpView) {
            mvpView.showEmptyContent();
        }
    }

    /**
     * error is the showError message, stored as given, including null.
     */
    public class ShowErrorCommand extends ViewCommand<ru.lorrenia.contacts.mvp.view.ContactListView> {
        public final String error;

        ShowErrorCommand(String error) {
            super("showError", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ru.lorrenia.contacts.mvp.view.ContactListView mvpView) {
            mvpView.showError(error);
        }
    }

    public class HideProgressCommand extends ViewCommand<ru.lorrenia.contacts.mvp.view.ContactListView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.contacts.mvp.view.ContactListView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * The first command class is declared last; declaration order has no effect on replay, which
     * follows the order in which beforeApply queued the commands.
     */
    public class ShowProgressCommand extends ViewCommand<ru.lorrenia.contacts.mvp.view.ContactListView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.contacts.mvp.view.ContactListView mvpView) {
            mvpView.showProgress();
        }
    }
}
