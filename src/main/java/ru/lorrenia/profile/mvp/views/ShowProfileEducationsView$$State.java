/*
 * Stands in for the education screen between presenter and views: each call becomes a command
 * object queued in mViewCommands and is also passed straight to every attached view in mViews.
 * Views that attach after a call receive it later through the command's apply method, which
 * repeats the same view call with the stored arguments. Because every command uses
 * AddToEndSingleStrategy, the queue holds at most one command per kind, and a repeated call moves
 * its kind to the end, so replay follows the order of the latest calls.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import java.util.List;

import ru.lorrenia.profile.mvp.model.gson.EducationKtl;

public class ShowProfileEducationsView$$State extends MvpViewState<ru.lorrenia.profile.mvp.views.ShowProfileEducationsView> implements ru.lorrenia.profile.mvp.views.ShowProfileEducationsView
{
    @Override
    public void showSuccessChangedProfile() {
        ShowProfileEducationsView$$State.ShowSuccessChangedProfileCommand showSuccessChangedProfileCommand
                = new ShowProfileEducationsView$$State.ShowSuccessChangedProfileCommand();
        // Must run before the views check: if it came after the early return, a call made while no
        // view is attached would be lost instead of replayed later.
        mViewCommands.beforeApply(showSuccessChangedProfileCommand);

        // Covers both a view list not yet set and an emptied one; either way the queued command is
        // kept for the next view that attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileEducationsView view : mViews) {
            view.showSuccessChangedProfile();
        }

        // Reached only after every attached view has been called; the early return above bypasses
        // it.
        mViewCommands.afterApply(showSuccessChangedProfileCommand);
    }

    /**
     * Replays the profile-change notice on a view that attaches after the call; at most one such
     * command is queued at a time.
     */
    public class ShowSuccessChangedProfileCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileEducationsView>
    {
        ShowSuccessChangedProfileCommand() {
            super("showSuccessChangedProfile", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileEducationsView mvpView) {
            mvpView.showSuccessChangedProfile();
        }
    }


    @Override
    public void showProgress() {
        ShowProfileEducationsView$$State.ShowProgressCommand showProgressCommand
                = new ShowProfileEducationsView$$State.ShowProgressCommand();
        // Calling showProgress twice keeps one queued command, not two, so a newly attached view
        // sees progress shown once.
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileEducationsView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgressCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileEducationsView>
    {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileEducationsView mvpView) {
            mvpView.showProgress();
        }
    }


    @Override
    public void hideProgress() {
        ShowProfileEducationsView$$State.HideProgressCommand hideProgressCommand
                = new ShowProfileEducationsView$$State.HideProgressCommand();
        // A separate kind from showProgress: after showProgress then hideProgress the queue holds
        // both, and replay shows and then hides progress, leaving it hidden.
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileEducationsView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    public class HideProgressCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileEducationsView>
    {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileEducationsView mvpView) {
            mvpView.hideProgress();
        }
    }


    @Override
    public void showError(String error) {
        // The error text is captured in the command before delivery, so the queued copy and the
        // live calls use the same reference.
        ShowProfileEducationsView$$State.ShowErrorCommand showErrorCommand
                = new ShowProfileEducationsView$$State.ShowErrorCommand(error);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileEducationsView view : mViews) {
            view.showError(error);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileEducationsView>
    {
        /**
         * Holds the text for replay; a second showError replaces the command, so an earlier
         * message is never replayed.
         */
        public final String error;

        ShowErrorCommand(String error) {
            super("showError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileEducationsView mvpView) {
            mvpView.showError(error);
        }
    }


    @Override
    public void showLostConnection() {
        ShowProfileEducationsView$$State.ShowLostConnectionCommand showLostConnectionCommand
                = new ShowProfileEducationsView$$State.ShowLostConnectionCommand();
        // Kept independently of any queued showError, so a view attaching later can receive both
        // notices, in the order of their latest calls.
        mViewCommands.beforeApply(showLostConnectionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileEducationsView view : mViews) {
            view.showLostConnection();
        }

        mViewCommands.afterApply(showLostConnectionCommand);
    }

    public class ShowLostConnectionCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileEducationsView>
    {
        ShowLostConnectionCommand() {
            super("showLostConnection", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileEducationsView mvpView) {
            mvpView.showLostConnection();
        }
    }


    @Override
    public void setEducations(List<EducationKtl> educations) {
        ShowProfileEducationsView$$State.SetEducationsCommand setEducationsCommand
                = new ShowProfileEducationsView$$State.SetEducationsCommand(educations);
        // Replaces any queued setEducations command, so a view attaching later gets only the most
        // recent list, never a sequence of older ones.
        mViewCommands.beforeApply(setEducationsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileEducationsView view : mViews) {
            view.setEducations(educations);
        }

        mViewCommands.afterApply(setEducationsCommand);
    }

    public class SetEducationsCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileEducationsView>
    {
        /**
         * The same list object the caller passed, with no copy; changes to it before replay show
         * up in what the view receives.
         */
        public final List<EducationKtl> educations;

        SetEducationsCommand(List<EducationKtl> educations) {
            super("setEducations", AddToEndSingleStrategy.class);
            this.educations = educations;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileEducationsView mvpView) {
            mvpView.setEducations(educations);
        }
    }


    @Override
    public void initAddEducationFab() {
        ShowProfileEducationsView$$State.InitAddEducationFabCommand initAddEducationFabCommand
                = new ShowProfileEducationsView$$State.InitAddEducationFabCommand();
        // Queued like the other calls, so button setup reaches views attaching later; repeated
        // calls still leave a single command, so replay sets the button up once.
        mViewCommands.beforeApply(initAddEducationFabCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileEducationsView view : mViews) {
            view.initAddEducationFab();
        }

        mViewCommands.afterApply(initAddEducationFabCommand);
    }

    /**
     * Replay form of initAddEducationFab; it carries no data.
     */
    public class InitAddEducationFabCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileEducationsView>
    {
        InitAddEducationFabCommand() {
            super("initAddEducationFab", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileEducationsView mvpView) {
            mvpView.initAddEducationFab();
        }
    }
}
