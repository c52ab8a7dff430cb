/*
 * Records each ResumesInfoView call as a command, delivers it to the views currently attached and
 * keeps it for views that attach later. The calls fall into three independent sections,
 * conversations, vacancies and views, and each section has its own progress, error and list
 * commands. A method creates its command and passes it to mViewCommands.beforeApply. It then
 * invokes the same method on every view in mViews and finishes with afterApply. Every command
 * class uses AddToEndSingleStrategy, so a replay holds at most the newest command of each class,
 * in the order those commands were last issued.
 */
package ru.lorrenia.resume.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import java.util.List;

import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.resume.mvp.model.ResumeV2;

/**
 * The base class owns mViews and mViewCommands. Presenters call the interface methods here instead
 * of on a concrete view, and attaching a view replays the queued commands onto it through their
 * apply methods.
 */
public class ResumesInfoView$$State extends MvpViewState<ru.lorrenia.resume.mvp.view.ResumesInfoView> implements ru.lorrenia.resume.mvp.view.ResumesInfoView {

    @Override
    public void showConversationsProgress() {
        ShowConversationsProgressCommand showConversationsProgressCommand = new ShowConversationsProgressCommand();
        // Queuing happens first and unconditionally, so the call is kept even while no view is
        // attached.
        mViewCommands.beforeApply(showConversationsProgressCommand);

        // With no attached view, the command stays queued for the next attach and afterApply is
        // not reached.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Each attached view receives the call at once, directly rather than through the command.
        for (ru.lorrenia.resume.mvp.view.ResumesInfoView view : mViews) {
            view.showConversationsProgress();
        }

        // This is called only after the call has been delivered to all attached views.
        mViewCommands.afterApply(showConversationsProgressCommand);
    }

    @Override
    public void hideConversationsProgress() {
        HideConversationsProgressCommand hideConversationsProgressCommand = new HideConversationsProgressCommand();
        // Sections do not displace each other. HideConversationsProgressCommand and
        // HideVacanciesProgressCommand are different classes, so both stay queued and a replay
        // restores the progress state of each section.
        mViewCommands.beforeApply(hideConversationsProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesInfoView view : mViews) {
            view.hideConversationsProgress();
        }

        mViewCommands.afterApply(hideConversationsProgressCommand);
    }

    @Override
    public void showConversationsError(String error) {
        // Example: showConversationsError("a") then showConversationsError("b") leaves only the
        // "b" command queued, so a view attached afterwards displays "b" alone.
        ShowConversationsErrorCommand showConversationsErrorCommand = new ShowConversationsErrorCommand(error);
        mViewCommands.beforeApply(showConversationsErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesInfoView view : mViews) {
            view.showConversationsError(error);
        }

        mViewCommands.afterApply(showConversationsErrorCommand);
    }

    @Override
    public void setConversationsCount(List<GsonConversations.ConversationItem> gsonConversations) {
        // The list reference is stored as given, so a replaying view receives the same list object
        // with its contents at replay time.
        SetConversationsCountCommand setConversationsCountCommand = new SetConversationsCountCommand(gsonConversations);
        mViewCommands.beforeApply(setConversationsCountCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesInfoView view : mViews) {
            view.setConversationsCount(gsonConversations);
        }

        mViewCommands.afterApply(setConversationsCountCommand);
    }

    @Override
    public void showVacanciesProgress() {
        ShowVacanciesProgressCommand showVacanciesProgressCommand = new ShowVacanciesProgressCommand();
        // Example: showVacanciesProgress, showVacanciesError, hideVacanciesProgress queues
        // [ShowProgress, ShowError, HideProgress]. Calling showVacanciesProgress again moves it to
        // the end, giving [ShowError, HideProgress, ShowProgress], so a replay ends with the
        // vacancies progress shown.
        mViewCommands.beforeApply(showVacanciesProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesInfoView view : mViews) {
            view.showVacanciesProgress();
        }

        mViewCommands.afterApply(showVacanciesProgressCommand);
    }

    @Override
    public void showVacanciesError(String error) {
        ShowVacanciesErrorCommand showVacanciesErrorCommand = new ShowVacanciesErrorCommand(error);
        // An error command is not removed by the hide or set calls of its section, because only
        // commands of the same class replace each other. A replay therefore still shows the last
        // error after a later successful count.
        mViewCommands.beforeApply(showVacanciesErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesInfoView view : mViews) {
            view.showVacanciesError(error);
        }

        mViewCommands.afterApply(showVacanciesErrorCommand);
    }

    @Override
    public void hideVacanciesProgress() {
        HideVacanciesProgressCommand hideVacanciesProgressCommand = new HideVacanciesProgressCommand();
        mViewCommands.beforeApply(hideVacanciesProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesInfoView view : mViews) {
            view.hideVacanciesProgress();
        }

        mViewCommands.afterApply(hideVacanciesProgressCommand);
    }

    @Override
    public void setVacanciesCount(List<ResumeV2> resumes) {
        // setVacanciesCount and setViewsCount both take List<ResumeV2> but use separate command
        // classes, so setting one never removes the other from the queue.
        SetVacanciesCountCommand setVacanciesCountCommand = new SetVacanciesCountCommand(resumes);
        mViewCommands.beforeApply(setVacanciesCountCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesInfoView view : mViews) {
            view.setVacanciesCount(resumes);
        }

        mViewCommands.afterApply(setVacanciesCountCommand);
    }

    @Override
    public void showViewsProgress() {
        ShowViewsProgressCommand showViewsProgressCommand = new ShowViewsProgressCommand();
        // The views section follows the same pattern as the other two, with its own command
        // classes, so its progress state is queued and replayed independently.
        mViewCommands.beforeApply(showViewsProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesInfoView view : mViews) {
            view.showViewsProgress();
        }

        mViewCommands.afterApply(showViewsProgressCommand);
    }

    @Override
    public void hideViewsProgress() {
        HideViewsProgressCommand hideViewsProgressCommand = new HideViewsProgressCommand();
        mViewCommands.beforeApply(hideViewsProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesInfoView view : mViews) {
            view.hideViewsProgress();
        }

        mViewCommands.afterApply(hideViewsProgressCommand);
    }

    @Override
    public void showViewsError(String error) {
        ShowViewsErrorCommand showViewsErrorCommand = new ShowViewsErrorCommand(error);
        mViewCommands.beforeApply(showViewsErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesInfoView view : mViews) {
            view.showViewsError(error);
        }

        mViewCommands.afterApply(showViewsErrorCommand);
    }

    @Override
    public void setViewsCount(List<ResumeV2> resumesWithViewsCount) {
        // The list is kept by reference; only the newest SetViewsCountCommand survives for replay.
        SetViewsCountCommand setViewsCountCommand = new SetViewsCountCommand(resumesWithViewsCount);
        mViewCommands.beforeApply(setViewsCountCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesInfoView view : mViews) {
            view.setViewsCount(resumesWithViewsCount);
        }

        mViewCommands.afterApply(setViewsCountCommand);
    }

    /**
     * The tag passed to the super constructor matches the view method's name, and the strategy
     * class controls how the queue handles this command.
     */
    public class ShowConversationsProgressCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumesInfoView> {
        ShowConversationsProgressCommand() {
            super("showConversationsProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesInfoView mvpView) {
            mvpView.showConversationsProgress();
        }
    }

    public class HideConversationsProgressCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumesInfoView> {
        HideConversationsProgressCommand() {
            super("hideConversationsProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesInfoView mvpView) {
            mvpView.hideConversationsProgress();
        }
    }

    public class ShowConversationsErrorCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumesInfoView> {
        /**
         * The field is final, so the replayed call uses the same message as the original call.
         */
        public final String error;

        ShowConversationsErrorCommand(String error) {
            super("showConversationsError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesInfoView mvpView) {
            mvpView.showConversationsError(error);
        }
    }

    public class SetConversationsCountCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumesInfoView> {
        /**
         * This holds the caller's list itself, so any change made to that list after the call is
         * what a replay delivers.
         */
        public final List<GsonConversations.ConversationItem> gsonConversations;

        SetConversationsCountCommand(List<GsonConversations.ConversationItem> gsonConversations) {
            super("setConversationsCount", AddToEndSingleStrategy.class);
            this.gsonConversations = gsonConversations;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesInfoView mvpView) {
            mvpView.setConversationsCount(gsonConversations);
        }
    }

    public class ShowVacanciesProgressCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumesInfoView> {
        ShowVacanciesProgressCommand() {
            super("showVacanciesProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesInfoView mvpView) {
            mvpView.showVacanciesProgress();
        }
    }

    public class ShowVacanciesErrorCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumesInfoView> {
        public final String error;

        ShowVacanciesErrorCommand(String error) {
            super("showVacanciesError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesInfoView mvpView) {
            mvpView.showVacanciesError(error);
        }
    }

    public class HideVacanciesProgressCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumesInfoView> {
        HideVacanciesProgressCommand() {
            super("hideVacanciesProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesInfoView mvpView) {
            mvpView.hideVacanciesProgress();
        }
    }

    public class SetVacanciesCountCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumesInfoView> {
        /**
         * This holds the list passed to setVacanciesCount and is handed unchanged to the view in
         * apply.
         */
        public final List<ResumeV2> resumes;

        SetVacanciesCountCommand(List<ResumeV2> resumes) {
            super("setVacanciesCount", AddToEndSingleStrategy.class);
            this.resumes = resumes;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesInfoView mvpView) {
            mvpView.setVacanciesCount(resumes);
        }
    }

    public class ShowViewsProgressCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumesInfoView> {
        ShowViewsProgressCommand() {
            super("showViewsProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesInfoView mvpView) {
            mvpView.showViewsProgress();
        }
    }

    public class HideViewsProgressCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumesInfoView> {
        HideViewsProgressCommand() {
            super("hideViewsProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesInfoView mvpView) {
            mvpView.hideViewsProgress();
        }
    }

    public class ShowViewsErrorCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumesInfoView> {
        public final String error;

        ShowViewsErrorCommand(String error) {
            super("showViewsError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesInfoView mvpView) {
            mvpView.showViewsError(error);
        }
    }

    public class SetViewsCountCommand extends ViewCommand<ru.lorrenia.resume.mvp.view.ResumesInfoView> {
        /**
         * This holds the list passed to setViewsCount, separate from the vacancies list even when
         * both refer to the same object.
         */
        public final List<ResumeV2> resumesWithViewsCount;

        SetViewsCountCommand(List<ResumeV2> resumesWithViewsCount) {
            super("setViewsCount", AddToEndSingleStrategy.class);
            this.resumesWithViewsCount = resumesWithViewsCount;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesInfoView mvpView) {
            mvpView.setViewsCount(resumesWithViewsCount);
        }
    }
}
