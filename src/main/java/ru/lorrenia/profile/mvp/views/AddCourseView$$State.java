/*
 * Records every AddCourseView call as a command and forwards it to the views currently attached.
 * Each method builds a command holding its arguments, gives it to mViewCommands, calls the same
 * method on each attached view, and then marks the command applied. Every command uses Moxy's
 * AddToEndSingleStrategy, which drops an earlier queued command of the same kind and appends the
 * new one. A view that attaches later is therefore replayed the latest call of each method, in the
 * order those calls were made.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.CourseKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

/**
 * Each inner command class pairs a tag string, matching its interface method, with the strategy
 * that decides what it replaces in the queue.
 */
public class AddCourseView$$State extends MvpViewState<AddCourseView> implements AddCourseView {

    @Override
    public void showSuccessChangedProfile() {
        ShowSuccessChangedProfileCommand showSuccessChangedProfileCommand = new ShowSuccessChangedProfileCommand();
        // The command is queued before the view check, so it is kept even when no view is there to
        // receive it.
        mViewCommands.beforeApply(showSuccessChangedProfileCommand);

        // Returning here skips afterApply, so the command stays queued and waits for the next view
        // to attach.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // With two views attached, both receive the call before afterApply runs.
        for (AddCourseView view : mViews) {
            view.showSuccessChangedProfile();
        }

        mViewCommands.afterApply(showSuccessChangedProfileCommand);
    }

    @Override
    public void showError(String errorMessage) {
        // The message travels inside the command so a view that attaches later is shown the same
        // text.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorMessage);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddCourseView view : mViews) {
            view.showError(errorMessage);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showErrorTitle() {
        // A command without arguments replays as a bare call, so only whether it was the last of
        // its kind matters.
        ShowErrorTitleCommand showErrorTitleCommand = new ShowErrorTitleCommand();
        mViewCommands.beforeApply(showErrorTitleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddCourseView view : mViews) {
            view.showErrorTitle();
        }

        mViewCommands.afterApply(showErrorTitleCommand);
    }

    @Override
    public void showLostConnection() {
        // The lost-connection command sits in the queue beside any showError command, because the
        // two are different kinds.
        ShowLostConnectionCommand showLostConnectionCommand = new ShowLostConnectionCommand();
        mViewCommands.beforeApply(showLostConnectionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddCourseView view : mViews) {
            view.showLostConnection();
        }

        mViewCommands.afterApply(showLostConnectionCommand);
    }

    @Override
    public void showProgress() {
        // Showing progress does not replace a queued hideProgress, since each method has its own
        // command class.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddCourseView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        // After showProgress and then hideProgress, both stay queued; a new view replays them in
        // that order and ends with progress hidden.
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddCourseView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showTitle(CourseKtl course) {
        // Title, company and city each carry the whole course but use separate command classes, so
        // all three survive in the queue together.
        ShowTitleCommand showTitleCommand = new ShowTitleCommand(course);
        mViewCommands.beforeApply(showTitleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddCourseView view : mViews) {
            view.showTitle(course);
        }

        mViewCommands.afterApply(showTitleCommand);
    }

    @Override
    public void showCompany(CourseKtl course) {
        ShowCompanyCommand showCompanyCommand = new ShowCompanyCommand(course);
        mViewCommands.beforeApply(showCompanyCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddCourseView view : mViews) {
            view.showCompany(course);
        }

        mViewCommands.afterApply(showCompanyCommand);
    }

    @Override
    public void showCity(CourseKtl course) {
        ShowCityCommand showCityCommand = new ShowCityCommand(course);
        mViewCommands.beforeApply(showCityCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddCourseView view : mViews) {
            view.showCity(course);
        }

        mViewCommands.afterApply(showCityCommand);
    }

    @Override
    public void showDateTo(String date) {
        // A second showDateTo replaces the first one still queued, so a view that returns sees
        // only the latest date.
        ShowDateToCommand showDateToCommand = new ShowDateToCommand(date);
        mViewCommands.beforeApply(showDateToCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddCourseView view : mViews) {
            view.showDateTo(date);
        }

        mViewCommands.afterApply(showDateToCommand);
    }

    @Override
    public void showToolbarTitle(String title) {
        // The toolbar title is replayed like any other command, so a recreated screen gets back
        // the last title set.
        ShowToolbarTitleCommand showToolbarTitleCommand = new ShowToolbarTitleCommand(title);
        mViewCommands.beforeApply(showToolbarTitleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddCourseView view : mViews) {
            view.showToolbarTitle(title);
        }

        mViewCommands.afterApply(showToolbarTitleCommand);
    }

    @Override
    public void initCityView(CityKtl city) {
        // Only the latest city passed here is kept for replay.
        InitCityViewCommand initCityViewCommand = new InitCityViewCommand(city);
        mViewCommands.beforeApply(initCityViewCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddCourseView view : mViews) {
            view.initCityView(city);
        }

        mViewCommands.afterApply(initCityViewCommand);
    }

    @Override
    public void initDateTo(ProfileKtl profile) {
        // Receives the whole profile rather than a date string, which the command stores for
        // replay.
        InitDateToCommand initDateToCommand = new InitDateToCommand(profile);
        mViewCommands.beforeApply(initDateToCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddCourseView view : mViews) {
            view.initDateTo(profile);
        }

        mViewCommands.afterApply(initDateToCommand);
    }

    public class ShowSuccessChangedProfileCommand extends ViewCommand<AddCourseView> {
        ShowSuccessChangedProfileCommand() {
            // The tag passed to super names the view method; together with the strategy it decides
            // which queued commands this one replaces.
            super("showSuccessChangedProfile", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddCourseView mvpView) {
            // The queue calls apply when it replays this command to a view that attaches later.
            mvpView.showSuccessChangedProfile();
        }
    }

    public class ShowErrorCommand extends ViewCommand<AddCourseView> {
        /**
         * Public and final, so the message stored when the command was queued is the one used on
         * replay.
         */
        public final String errorMessage;

        ShowErrorCommand(String errorMessage) {
            super("showError", AddToEndSingleStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(AddCourseView mvpView) {
            mvpView.showError(errorMessage);
        }
    }

    public class ShowErrorTitleCommand extends ViewCommand<AddCourseView> {
        ShowErrorTitleCommand() {
            super("showErrorTitle", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddCourseView mvpView) {
            mvpView.showErrorTitle();
        }
    }

    public class ShowLostConnectionCommand extends ViewCommand<AddCourseView> {
        ShowLostConnectionCommand() {
            super("showLostConnection", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddCourseView mvpView) {
            mvpView.showLostConnection();
        }
    }

    public class ShowProgressCommand extends ViewCommand<AddCourseView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddCourseView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<AddCourseView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddCourseView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowTitleCommand extends ViewCommand<AddCourseView> {
        /**
         * The course reference is stored as given, so changes made to it before replay show up on
         * the view.
         */
        public final CourseKtl course;

        ShowTitleCommand(CourseKtl course) {
            super("showTitle", AddToEndSingleStrategy.class);
            this.course = course;
        }

        @Override
        public void apply(AddCourseView mvpView) {
            mvpView.showTitle(course);
        }
    }

    public class ShowCompanyCommand extends ViewCommand<AddCourseView> {
        public final CourseKtl course;

        ShowCompanyCommand(CourseKtl course) {
            super("showCompany", AddToEndSingleStrategy.class);
            this.course = course;
        }

        @Override
        public void apply(AddCourseView mvpView) {
            mvpView.showCompany(course);
        }
    }

    public class ShowCityCommand extends ViewCommand<AddCourseView> {
        public final CourseKtl course;

        ShowCityCommand(CourseKtl course) {
            super("showCity", AddToEndSingleStrategy.class);
            this.course = course;
        }

        @Override
        public void apply(AddCourseView mvpView) {
            mvpView.showCity(course);
        }
    }

    public class ShowDateToCommand extends ViewCommand<AddCourseView> {
        /**
         * The stored date goes to showDateTo unchanged on replay.
         */
        public final String dateTo;

        ShowDateToCommand(String dateTo) {
            super("showDateTo", AddToEndSingleStrategy.class);
            this.dateTo = dateTo;
        }

        @Override
        public void apply(AddCourseView mvpView) {
            mvpView.showDateTo(dateTo);
        }
    }

    public class ShowToolbarTitleCommand extends ViewCommand<AddCourseView> {
        public final String title;

        ShowToolbarTitleCommand(String title) {
            super("showToolbarTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(AddCourseView mvpView) {
            mvpView.showToolbarTitle(title);
        }
    }

    public class InitCityViewCommand extends ViewCommand<AddCourseView> {
        /**
         * The city is kept as given for initCityView to receive on replay.
         */
        public final CityKtl city;

        InitCityViewCommand(CityKtl city) {
            super("initCityView", AddToEndSingleStrategy.class);
            this.city = city;
        }

        @Override
        public void apply(AddCourseView mvpView) {
            mvpView.initCityView(city);
        }
    }

    public class InitDateToCommand extends ViewCommand<AddCourseView> {
        /**
         * The whole profile is kept so initDateTo receives the same object on replay.
         */
        public final ProfileKtl profile;

        InitDateToCommand(ProfileKtl profile) {
            super("initDateTo", AddToEndSingleStrategy.class);
            this.profile = profile;
        }

        @Override
        public void apply(AddCourseView mvpView) {
            mvpView.initDateTo(profile);
        }
    }
}
