/*
 * Records each call on the courses screen as a command in mViewCommands and forwards it to every
 * view in mViews, so a view that attaches later can be brought up to date by replaying the queued
 * commands through their apply methods. Every method keeps the same order: build the command, call
 * beforeApply, return early if no view is attached, call each view, then call afterApply. All
 * commands use AddToEndSingleStrategy, which keeps at most one queued command of each kind, so
 * only the latest call of each method is replayed.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import java.util.List;

import ru.lorrenia.profile.mvp.model.gson.CourseKtl;

public class ShowProfileCoursesView$$State extends MvpViewState<ru.lorrenia.profile.mvp.views.ShowProfileCoursesView> implements ru.lorrenia.profile.mvp.views.ShowProfileCoursesView
{
    @Override
    public void showSuccessChangedProfile() {
        ShowProfileCoursesView$$State.ShowSuccessChangedProfileCommand showSuccessChangedProfileCommand
                = new ShowProfileCoursesView$$State.ShowSuccessChangedProfileCommand();
        // Queued before the attached-views check, so the call is kept for replay even when no view
        // is present; an earlier command of this kind is dropped and the new one goes to the end
        // of the queue.
        mViewCommands.beforeApply(showSuccessChangedProfileCommand);

        // With no attached view the command stays queued for replay, and afterApply is skipped
        // because nothing was delivered.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileCoursesView view : mViews) {
            view.showSuccessChangedProfile();
        }

        mViewCommands.afterApply(showSuccessChangedProfileCommand);
    }

    /**
     * Replay form of showSuccessChangedProfile; it carries no data, so replaying it only repeats
     * the call.
     */
    public class ShowSuccessChangedProfileCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileCoursesView>
    {
        ShowSuccessChangedProfileCommand() {
            // The tag is the method name, and the strategy class decides how this command is kept
            // in the queue when a new one arrives.
            super("showSuccessChangedProfile", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileCoursesView mvpView) {
            mvpView.showSuccessChangedProfile();
        }
    }


    @Override
    public void showProgress() {
        ShowProfileCoursesView$$State.ShowProgressCommand showProgressCommand
                = new ShowProfileCoursesView$$State.ShowProgressCommand();
        // showProgress and hideProgress are separate kinds, so both can be queued at once and
        // replay in the order of their latest calls: showProgress, hideProgress, showProgress
        // leaves the queue as hideProgress then showProgress, so a newly attached view ends with
        // progress shown.
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileCoursesView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgressCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileCoursesView>
    {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileCoursesView mvpView) {
            mvpView.showProgress();
        }
    }


    @Override
    public void hideProgress() {
        ShowProfileCoursesView$$State.HideProgressCommand hideProgressCommand
                = new ShowProfileCoursesView$$State.HideProgressCommand();
        // Queued after any pending showProgress rather than replacing it, so the progress state a
        // view gets on replay depends on which of the two was called last.
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileCoursesView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    public class HideProgressCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileCoursesView>
    {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileCoursesView mvpView) {
            mvpView.hideProgress();
        }
    }


    @Override
    public void showError(String error) {
        ShowProfileCoursesView$$State.ShowErrorCommand showErrorCommand
                = new ShowProfileCoursesView$$State.ShowErrorCommand(error);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileCoursesView view : mViews) {
            view.showError(error);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileCoursesView>
    {
        /**
         * Stored as given with no null check; a later showError replaces the whole command, so
         * only the newest message is replayed.
         */
        public final String error;

        ShowErrorCommand(String error) {
            super("showError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileCoursesView mvpView) {
            mvpView.showError(error);
        }
    }


    @Override
    public void showLostConnection() {
        ShowProfileCoursesView$$State.ShowLostConnectionCommand showLostConnectionCommand
                = new ShowProfileCoursesView$$State.ShowLostConnectionCommand();
        // Lost connection and showError are different kinds, so both stay queued and replay in the
        // order of their latest calls.
        mViewCommands.beforeApply(showLostConnectionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileCoursesView view : mViews) {
            view.showLostConnection();
        }

        mViewCommands.afterApply(showLostConnectionCommand);
    }

    public class ShowLostConnectionCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileCoursesView>
    {
        ShowLostConnectionCommand() {
            super("showLostConnection", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileCoursesView mvpView) {
            mvpView.showLostConnection();
        }
    }


    @Override
    public void setCourses(List<CourseKtl> courses) {
        ShowProfileCoursesView$$State.SetCoursesCommand setCoursesCommand
                = new ShowProfileCoursesView$$State.SetCoursesCommand(courses);
        mViewCommands.beforeApply(setCoursesCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileCoursesView view : mViews) {
            view.setCourses(courses);
        }

        mViewCommands.afterApply(setCoursesCommand);
    }

    public class SetCoursesCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileCoursesView>
    {
        /**
         * Each setCourses call replaces the earlier queued command, so only the newest list is
         * replayed.
         */
        public final List<CourseKtl> courses;

        SetCoursesCommand(List<CourseKtl> courses) {
            super("setCourses", AddToEndSingleStrategy.class);
            this.courses = courses;
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileCoursesView mvpView) {
            mvpView.setCourses(courses);
        }
    }


    @Override
    public void initAddCourseFab() {
        ShowProfileCoursesView$$State.InitAddCourseFabCommand initAddCourseFabCommand
                = new ShowProfileCoursesView$$State.InitAddCourseFabCommand();
        // Queued like the data calls, so a view attaching later has the add button set up once on
        // replay, however many times this was called before.
        mViewCommands.beforeApply(initAddCourseFabCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(ru.lorrenia.profile.mvp.views.ShowProfileCoursesView view : mViews) {
            view.initAddCourseFab();
        }

        mViewCommands.afterApply(initAddCourseFabCommand);
    }

    public class InitAddCourseFabCommand extends ViewCommand<ru.lorrenia.profile.mvp.views.ShowProfileCoursesView>
    {
        InitAddCourseFabCommand() {
            super("initAddCourseFab", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.profile.mvp.views.ShowProfileCoursesView mvpView) {
            mvpView.initAddCourseFab();
        }
    }
}
