/*
 * Keeps the work-experience screen consistent across views that come and go: each call is stored
 * as a command in mViewCommands and delivered at once to the views in mViews. A view attaching
 * later is brought up to date by running the stored commands' apply methods, each of which makes
 * the same view call with the saved arguments. Under AddToEndSingleStrategy a new call drops any
 * queued command of its kind and appends itself, so the queue holds the latest call of each method
 * in the order those calls were made.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import java.util.List;

import ru.lorrenia.profile.mvp.model.gson.JobKtl;

public class ShowProfileExperienceView$$State extends MvpViewState<ru.lorrenia.profile.mvp.views.ShowProfileExperienceView> implements ru.lorrenia.profile.mvp.views.ShowProfileExperienceView
{
    @Override
    public void showSuccessChangedProfile() {
        ShowProfileExperienceView$$State.ShowSuccessChangedProfileCommand showSuccessChangedProfileCommand
                = new ShowProfileExperienceView$$State.ShowSuccessChangedProfileCommand();
        // Registered first so it is stored even when the loop below never runs; a repeated call
        // replaces the earlier stored one.
        mViewCommands.beforeApply(showSuccessChangedProfileCommand);

        // Returning here leaves the command queued, so the next view to attach still receives it;
        // afterApply is not called.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileExperienceView view : mViews) {
            view.showSuccessChangedProfile();
        }

        // Runs once per call, after all attached views have received it.
        mViewCommands.afterApply(showSuccessChangedProfileCommand);
    }

    public class ShowSuccessChangedProfileCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileExperienceView>
    {
        ShowSuccessChangedProfileCommand() {
            // The tag names the method this command repeats, and the strategy class sets how it is
            // kept in the queue.
            super("showSuccessChangedProfile", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileExperienceView mvpView) {
            mvpView.showSuccessChangedProfile();
        }
    }


    @Override
    public void showProgress() {
        ShowProfileExperienceView$$State.ShowProgressCommand showProgressCommand
                = new ShowProfileExperienceView$$State.ShowProgressCommand();
        // With showProgress, then showError, then hideProgress, the queue holds all three in that
        // order, so a view attaching later shows progress, then the error, then hides progress.
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileExperienceView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgressCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileExperienceView>
    {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileExperienceView mvpView) {
            mvpView.showProgress();
        }
    }


    @Override
    public void hideProgress() {
        ShowProfileExperienceView$$State.HideProgressCommand hideProgressCommand
                = new ShowProfileExperienceView$$State.HideProgressCommand();
        // Stored as its own kind, so it does not remove a queued showProgress; the later of the
        // two in the queue decides the final state after replay.
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileExperienceView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    public class HideProgressCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileExperienceView>
    {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileExperienceView mvpView) {
            mvpView.hideProgress();
        }
    }


    @Override
    public void showError(String error) {
        ShowProfileExperienceView$$State.ShowErrorCommand showErrorCommand
                = new ShowProfileExperienceView$$State.ShowErrorCommand(error);
        // The command captures the message so views attaching later get the same text passed here.
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileExperienceView view : mViews) {
            view.showError(error);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileExperienceView>
    {
        /**
         * Stored without a null check; replay passes exactly this value to the view.
         */
        public final String error;

        ShowErrorCommand(String error) {
            super("showError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileExperienceView mvpView) {
            mvpView.showError(error);
        }
    }


    @Override
    public void showLostConnection() {
        ShowProfileExperienceView$$State.ShowLostConnectionCommand showLostConnectionCommand
                = new ShowProfileExperienceView$$State.ShowLostConnectionCommand();
        // Stays queued next to any showError command, since they are different kinds; replay order
        // follows their latest calls.
        mViewCommands.beforeApply(showLostConnectionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileExperienceView view : mViews) {
            view.showLostConnection();
        }

        mViewCommands.afterApply(showLostConnectionCommand);
    }

    public class ShowLostConnectionCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileExperienceView>
    {
        ShowLostConnectionCommand() {
            super("showLostConnection", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileExperienceView mvpView) {
            mvpView.showLostConnection();
        }
    }


    @Override
    public void setJobs(List<JobKtl> jobs) {
        ShowProfileExperienceView$$State.SetJobsCommand setJobsCommand
                = new ShowProfileExperienceView$$State.SetJobsCommand(jobs);
        // Each setJobs call drops the earlier queued list, so replay delivers only the most recent
        // one.
        mViewCommands.beforeApply(setJobsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileExperienceView view : mViews) {
            view.setJobs(jobs);
        }

        mViewCommands.afterApply(setJobsCommand);
    }

    public class SetJobsCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileExperienceView>
    {
        /**
         * The caller's list object is stored as is, not copied, so edits to it before replay
         * change what a later view receives.
         */
        public final List<JobKtl> jobs;

        SetJobsCommand(List<JobKtl> jobs) {
            super("setJobs", AddToEndSingleStrategy.class);
            this.jobs = jobs;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileExperienceView mvpView) {
            mvpView.setJobs(jobs);
        }
    }


    @Override
    public void initAddJobFab() {
        ShowProfileExperienceView$$State.InitAddJobFabCommand initAddJobFabCommand
                = new ShowProfileExperienceView$$State.InitAddJobFabCommand();
        // Stored like the other calls, so a view attaching later still has the add button set up;
        // repeated calls collapse into one queued command.
        mViewCommands.beforeApply(initAddJobFabCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileExperienceView view : mViews) {
            view.initAddJobFab();
        }

        mViewCommands.afterApply(initAddJobFabCommand);
    }

    public class InitAddJobFabCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileExperienceView>
    {
        /**
         * The command carries no data; its tag and strategy match the other commands here.
         */
        InitAddJobFabCommand() {
            super("initAddJobFab", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileExperienceView mvpView) {
            mvpView.initAddJobFab();
        }
    }
}
