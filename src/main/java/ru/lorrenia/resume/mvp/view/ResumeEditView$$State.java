/*
 * Records every ResumeEditView call as a command object and forwards the call to the views
 * attached now, so that a view attached later can be brought up to the current screen state. Each
 * interface method builds its command and hands it to mViewCommands.beforeApply so the strategy
 * can queue it. It then calls the same method on each view in mViews and reports the command
 * through afterApply. Each nested command class stores the call's arguments and repeats the call
 * in apply. All commands use AddToEndSingleStrategy, so the queue keeps at most the newest command
 * of each class, in the order those commands were last issued.
 */
package ru.lorrenia.resume.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import java.util.List;

import ru.lorrenia.company.mvp.model.gson.GsonCompanyId;
import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesV2;

/**
 * Sits between the presenter and the real views. The Moxy base class holds the attached views in
 * mViews and the queued commands in mViewCommands, and it replays the queue through each command's
 * apply when a view attaches.
 */
public class ResumeEditView$$State extends MvpViewState<ru.lorrenia.resume.mvp.view.ResumeEditView> implements ru.lorrenia.resume.mvp.view.ResumeEditView {

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // The command is queued before any view is touched, so the call is remembered even when no
        // view is attached. Under AddToEndSingleStrategy, any earlier ShowProgressCommand is
        // dropped and this one goes to the end.
        mViewCommands.beforeApply(showProgressCommand);

        // With no view attached the method stops here. The command is already queued and
        // afterApply is skipped, so the call reaches a view only when one attaches and the queue
        // is replayed.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Attached views get the call directly, in the order mViews yields them, not through the
        // command object.
        for (ru.lorrenia.resume.mvp.view.ResumeEditView view : mViews) {
            view.showProgress();
        }

        // This runs only after every attached view was called, so the strategy hears of a command
        // only once it was delivered.
        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        // Example of the order the queue keeps: showProgress, hideProgress, showProgress leaves
        // [Hide, Show], because the second show removes the first ShowProgressCommand before
        // appending. A view attaching then replays hideProgress followed by showProgress and ends
        // with the progress visible.
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumeEditView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showSaveError(String error) {
        // The error text is captured in the command, so a replay shows only the message from the
        // latest call; an earlier ShowSaveErrorCommand is removed.
        ShowSaveErrorCommand showSaveErrorCommand = new ShowSaveErrorCommand(error);
        mViewCommands.beforeApply(showSaveErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumeEditView view : mViews) {
            view.showSaveError(error);
        }

        mViewCommands.afterApply(showSaveErrorCommand);
    }

    @Override
    public void resumeSaveSuccess(GsonResumesV2.Resume resume) {
        // The saved resume object is kept by reference in the command, and a replaying view
        // receives that same object.
        ResumeSaveSuccessCommand resumeSaveSuccessCommand = new ResumeSaveSuccessCommand(resume);
        mViewCommands.beforeApply(resumeSaveSuccessCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumeEditView view : mViews) {
            view.resumeSaveSuccess(resume);
        }

        mViewCommands.afterApply(resumeSaveSuccessCommand);
    }

    @Override
    public void showResume(ResumeV2 resume) {
        // Only the latest ShowResumeCommand stays queued, so a view attached later shows the last
        // resume passed here.
        ShowResumeCommand showResumeCommand = new ShowResumeCommand(resume);
        mViewCommands.beforeApply(showResumeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumeEditView view : mViews) {
            view.showResume(resume);
        }

        mViewCommands.afterApply(showResumeCommand);
    }

    @Override
    public void addCityChips(String cityName, int cityId) {
        // Because the strategy keeps one command per class, adding city A and then city B leaves
        // only the B command queued. A view attached afterwards replays only the B chip, while
        // views attached during both calls received both.
        AddCityChipsCommand addCityChipsCommand = new AddCityChipsCommand(cityName, cityId);
        mViewCommands.beforeApply(addCityChipsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumeEditView view : mViews) {
            view.addCityChips(cityName, cityId);
        }

        mViewCommands.afterApply(addCityChipsCommand);
    }

    @Override
    public void addCompanyChips(GsonCompanyId company, String companyName) {
        // This follows the same rule as city chips: only the arguments of the latest call survive
        // for replay.
        AddCompanyChipsCommand addCompanyChipsCommand = new AddCompanyChipsCommand(company, companyName);
        mViewCommands.beforeApply(addCompanyChipsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumeEditView view : mViews) {
            view.addCompanyChips(company, companyName);
        }

        mViewCommands.afterApply(addCompanyChipsCommand);
    }

    @Override
    public void loadingBlackListIdsSuccess(List<GsonCompanyId> companiesIds) {
        // The list reference itself goes into the command, so a replay hands over the same list
        // object with whatever contents it has by then.
        LoadingBlackListIdsSuccessCommand loadingBlackListIdsSuccessCommand = new LoadingBlackListIdsSuccessCommand(companiesIds);
        mViewCommands.beforeApply(loadingBlackListIdsSuccessCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumeEditView view : mViews) {
            view.loadingBlackListIdsSuccess(companiesIds);
        }

        mViewCommands.afterApply(loadingBlackListIdsSuccessCommand);
    }

    @Override
    public void showBlackListProgress() {
        // The blacklist progress commands are separate classes from the save progress commands, so
        // these calls never displace ShowProgressCommand or HideProgressCommand in the queue.
        ShowBlackListProgressCommand showBlackListProgressCommand = new ShowBlackListProgressCommand();
        mViewCommands.beforeApply(showBlackListProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumeEditView view : mViews) {
            view.showBlackListProgress();
        }

        mViewCommands.afterApply(showBlackListProgressCommand);
    }

    @Override
    public void hideBlackListProgress() {
        HideBlackListProgressCommand hideBlackListProgressCommand = new HideBlackListProgressCommand();
        mViewCommands.beforeApply(hideBlackListProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumeEditView view : mViews) {
            view.hideBlackListProgress();
        }

        mViewCommands.afterApply(hideBlackListProgressCommand);
    }

    @Override
    public void showEmptyBlackList() {
        // This stays queued alongside LoadingBlackListIdsSuccessCommand, because they differ in
        // class. A replay runs both, in the order they were last issued.
        ShowEmptyBlackListCommand showEmptyBlackListCommand = new ShowEmptyBlackListCommand();
        mViewCommands.beforeApply(showEmptyBlackListCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumeEditView view : mViews) {
            view.showEmptyBlackList();
        }

        mViewCommands.afterApply(showEmptyBlackListCommand);
    }

    /**
     * The first super argument is the command's tag and equals the view method's name. The second
     * names the strategy that decides how the queue treats this command.
     */
    public class ShowProgressCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumeEditView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumeEditView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumeEditView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumeEditView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowSaveErrorCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumeEditView> {
        /**
         * The field is final and set once, so the replayed call passes exactly the argument of the
         * original call.
         */
        public final String error;

        ShowSaveErrorCommand(String error) {
            super("showSaveError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumeEditView mvpView) {
            mvpView.showSaveError(error);
        }
    }

    public class ResumeSaveSuccessCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumeEditView> {
        public final GsonResumesV2.Resume resume;

        ResumeSaveSuccessCommand(GsonResumesV2.Resume resume) {
            super("resumeSaveSuccess", AddToEndSingleStrategy.class);
            this.resume = resume;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumeEditView mvpView) {
            mvpView.resumeSaveSuccess(resume);
        }
    }

    public class ShowResumeCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumeEditView> {
        public final ResumeV2 resume;

        ShowResumeCommand(ResumeV2 resume) {
            super("showResume", AddToEndSingleStrategy.class);
            this.resume = resume;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumeEditView mvpView) {
            mvpView.showResume(resume);
        }
    }

    public class AddCityChipsCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumeEditView> {
        /**
         * The name and id are stored together, so the replayed call passes the same pair that was
         * originally given.
         */
        public final String cityName;
        public final int cityId;

        AddCityChipsCommand(String cityName, int cityId) {
            super("addCityChips", AddToEndSingleStrategy.class);
            this.cityName = cityName;
            this.cityId = cityId;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumeEditView mvpView) {
            mvpView.addCityChips(cityName, cityId);
        }
    }

    public class AddCompanyChipsCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumeEditView> {
        public final GsonCompanyId company;
        public final String companyName;

        AddCompanyChipsCommand(GsonCompanyId company, String companyName) {
            super("addCompanyChips", AddToEndSingleStrategy.class);
            this.company = company;
            this.companyName = companyName;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumeEditView mvpView) {
            mvpView.addCompanyChips(company, companyName);
        }
    }

    public class LoadingBlackListIdsSuccessCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumeEditView> {
        /**
         * This holds the caller's list itself, not a copy, so changes made to it after the call
         * show up when the command is replayed.
         */
        public final List<GsonCompanyId> companiesIds;

        LoadingBlackListIdsSuccessCommand(List<GsonCompanyId> companiesIds) {
            super("loadingBlackListIdsSuccess", AddToEndSingleStrategy.class);
            this.companiesIds = companiesIds;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumeEditView mvpView) {
            mvpView.loadingBlackListIdsSuccess(companiesIds);
        }
    }

    public class ShowBlackListProgressCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumeEditView> {
        ShowBlackListProgressCommand() {
            super("showBlackListProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumeEditView mvpView) {
            mvpView.showBlackListProgress();
        }
    }

    public class HideBlackListProgressCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumeEditView> {
        HideBlackListProgressCommand() {
            super("hideBlackListProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumeEditView mvpView) {
            mvpView.hideBlackListProgress();
        }
    }

    /**
     * This command carries no arguments, so its apply only repeats the call.
     */
    public class ShowEmptyBlackListCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumeEditView> {
        ShowEmptyBlackListCommand() {
            super("showEmptyBlackList", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumeEditView mvpView) {
            mvpView.showEmptyBlackList();
        }
    }
}
