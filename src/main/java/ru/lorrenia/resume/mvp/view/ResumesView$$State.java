/*
 * Stands between the resume list presenter and its screens: each interface call is wrapped in a
 * command object, handed to the inherited command queue, and then forwarded to every attached
 * view. When a view attaches later, the library replays the queued commands by calling their apply
 * methods in queue order. The strategy class passed to each command's constructor decides what the
 * queue keeps: AddToEndSingleStrategy keeps only the newest command of that class, moved to the
 * end, while SkipStrategy keeps nothing, so those calls reach only views attached at that moment.
 * Every method follows the same sequence, and the order of its steps matters.
 */
package ru.lorrenia.resume.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesV2;

public class ResumesView$$State extends MvpViewState<ru.lorrenia.resume.mvp.view.ResumesView> implements ResumesView {

    @Override
    public void setResumes(List<ResumeV2> resumes) {
        ru.lorrenia.resume.mvp.view.ResumesView$$State.SetResumesCommand setResumesCommand;
        setResumesCommand = new ru.lorrenia.resume.mvp.view.ResumesView$$State.SetResumesCommand(resumes);
        // The queue is updated first so the command is recorded whether or not any view is
        // attached; with AddToEndSingleStrategy an earlier SetResumesCommand is dropped and this
        // one goes to the end.
        mViewCommands.beforeApply(setResumesCommand);

        // With no view attached the method stops after queuing and skips afterApply; the stored
        // command is delivered when a view next attaches, so a list set while the screen is away
        // still appears.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Each attached view gets the same list reference directly, not through the command's
        // apply.
        for (ru.lorrenia.resume.mvp.view.ResumesView view : mViews) {
            view.setResumes(resumes);
        }

        // afterApply runs only after a live delivery, which gives the strategy a chance to adjust
        // the queue once views have seen the call.
        mViewCommands.afterApply(setResumesCommand);
    }

    public class SetResumesCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesView> {
        /**
         * Stores the caller's list, not a copy, so edits made to that list after this call are
         * what a replay shows.
         */
        public final List<ru.lorrenia.resume.mvp.model.ResumeV2> resumes;

        SetResumesCommand(List<ru.lorrenia.resume.mvp.model.ResumeV2> resumes) {
            // The first argument is the command's tag and the second names the strategy the queue
            // applies to it.
            super("setResumes", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.resumes = resumes;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesView mvpView) {
            // Called when the queue replays this command to a view that attaches later.
            mvpView.setResumes(resumes);
        }
    }

    @Override
    public void addResume(ResumeV2 resume) {
        // Only the latest add survives in the queue: after addResume(A) then addResume(B), a view
        // attaching later receives addResume(B) only, plus whatever setResumes was last queued.
        ru.lorrenia.resume.mvp.view.ResumesView$$State.AddResumeCommand addResumeCommand;
        addResumeCommand = new ru.lorrenia.resume.mvp.view.ResumesView$$State.AddResumeCommand(resume);
        mViewCommands.beforeApply(addResumeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesView view : mViews) {
            view.addResume(resume);
        }

        mViewCommands.afterApply(addResumeCommand);
    }

    public class AddResumeCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesView> {
        public final ru.lorrenia.resume.mvp.model.ResumeV2 resume;

        AddResumeCommand(ru.lorrenia.resume.mvp.model.ResumeV2 resume) {
            super("addResume", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.resume = resume;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesView mvpView) {
            // Replays the single remembered resume, not every one added since the last setResumes.
            mvpView.addResume(resume);
        }
    }

    @Override
    public void showProgress() {
        ru.lorrenia.resume.mvp.view.ResumesView$$State.ShowProgressCommand showProgressCommand;
        showProgressCommand = new ru.lorrenia.resume.mvp.view.ResumesView$$State.ShowProgressCommand();
        // ShowProgressCommand and HideProgressCommand are different classes, so both can sit in
        // the queue, and their relative order decides the replayed result. Example: showProgress
        // then hideProgress leaves the queue ending Show, Hide, so a new view ends hidden; a
        // second showProgress moves Show behind Hide and the view ends showing progress.
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgressCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesView> {
        ShowProgressCommand() {
            super("showProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        ru.lorrenia.resume.mvp.view.ResumesView$$State.HideProgressCommand hideProgressCommand;
        hideProgressCommand = new ru.lorrenia.resume.mvp.view.ResumesView$$State.HideProgressCommand();
        // Stopping progress does not remove ShowProgressCommand; it only moves HideProgressCommand
        // behind it, which is why order matters on replay.
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    public class HideProgressCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesView> {
        HideProgressCommand() {
            super("hideProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesView mvpView) {
            mvpView.hideProgress();
        }
    }

    @Override
    public void showError(String message) {
        ru.lorrenia.resume.mvp.view.ResumesView$$State.ShowErrorCommand showErrorCommand;
        showErrorCommand = new ru.lorrenia.resume.mvp.view.ResumesView$$State.ShowErrorCommand(message);
        // The error stays queued until another showError replaces it, so every view attaching
        // later sees the last message again, even after progress or new data.
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesView view : mViews) {
            view.showError(message);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesView> {
        /**
         * Holds the text passed as message, which is delivered again on each replay.
         */
        public final String error;

        ShowErrorCommand(String error) {
            super("showError", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesView mvpView) {
            mvpView.showError(error);
        }
    }

    @Override
    public void showErrorSave(String string) {
        ru.lorrenia.resume.mvp.view.ResumesView$$State.ShowErrorSaveCommand showErrorSaveCommand;
        showErrorSaveCommand = new ru.lorrenia.resume.mvp.view.ResumesView$$State.ShowErrorSaveCommand(string);
        // SkipStrategy leaves the queue unchanged here, so if no view is attached the save error
        // is simply dropped.
        mViewCommands.beforeApply(showErrorSaveCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesView view : mViews) {
            view.showErrorSave(string);
        }

        // None of this command remains queued afterwards, so reattaching never repeats the save
        // error.
        mViewCommands.afterApply(showErrorSaveCommand);
    }

    public class ShowErrorSaveCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesView> {
        public final String message;

        ShowErrorSaveCommand(String message) {
            // Only this call of the error pair is skipped; showError above stays queued.
            super("showErrorSave", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesView mvpView) {
            mvpView.showErrorSave(message);
        }
    }

    @Override
    public void clearAdapter() {
        ru.lorrenia.resume.mvp.view.ResumesView$$State.ClearAdapterCommand clearAdapterCommand;
        clearAdapterCommand = new ru.lorrenia.resume.mvp.view.ResumesView$$State.ClearAdapterCommand();
        // Clearing is queued separately from setResumes and addResume, so a replay runs them in
        // the order they were last called; clearAdapter after setResumes replays as set then
        // clear, leaving the new view empty.
        mViewCommands.beforeApply(clearAdapterCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesView view : mViews) {
            view.clearAdapter();
        }

        mViewCommands.afterApply(clearAdapterCommand);
    }

    public class ClearAdapterCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesView> {
        ClearAdapterCommand() {
            super("clearAdapter", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesView mvpView) {
            mvpView.clearAdapter();
        }
    }

    @Override
    public void showEmptyResumes() {
        ru.lorrenia.resume.mvp.view.ResumesView$$State.ShowEmptyResumesCommand showEmptyResumesCommand;
        showEmptyResumesCommand = new ru.lorrenia.resume.mvp.view.ResumesView$$State.ShowEmptyResumesCommand();
        // Kept alongside SetResumesCommand rather than replacing it, so a replay can run both, in
        // the order they were last called.
        mViewCommands.beforeApply(showEmptyResumesCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesView view : mViews) {
            view.showEmptyResumes();
        }

        mViewCommands.afterApply(showEmptyResumesCommand);
    }

    public class ShowEmptyResumesCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesView> {
        ShowEmptyResumesCommand() {
            super("showEmptyResumes", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesView mvpView) {
            mvpView.showEmptyResumes();
        }
    }

    @Override
    public void onUpdateResumeSuccess(GsonResumesV2.Resume resume) {
        ru.lorrenia.resume.mvp.view.ResumesView$$State.OnUpdateResumeSuccessCommand onUpdateResumeSuccessCommand;
        onUpdateResumeSuccessCommand = new ru.lorrenia.resume.mvp.view.ResumesView$$State.OnUpdateResumeSuccessCommand(resume);
        // Under SkipStrategy a successful update is a one-time event; it is not queued, so a view
        // attached afterwards never hears of it.
        mViewCommands.beforeApply(onUpdateResumeSuccessCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesView view : mViews) {
            view.onUpdateResumeSuccess(resume);
        }

        mViewCommands.afterApply(onUpdateResumeSuccessCommand);
    }

    public class OnUpdateResumeSuccessCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesView> {
        public final GsonResumesV2.Resume resume;

        OnUpdateResumeSuccessCommand(GsonResumesV2.Resume resume) {
            super("onUpdateResumeSuccess", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
            this.resume = resume;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesView mvpView) {
            mvpView.onUpdateResumeSuccess(resume);
        }
    }

    @Override
    public void removeResumeFromAdapter(ResumeV2 resume) {
        ru.lorrenia.resume.mvp.view.ResumesView$$State.RemoveResumeFromAdapterCommand removeResumeFromAdapterCommand;
        removeResumeFromAdapterCommand = new ru.lorrenia.resume.mvp.view.ResumesView$$State.RemoveResumeFromAdapterCommand(resume);
        // Only the latest removal is kept: removeResumeFromAdapter(A) then
        // removeResumeFromAdapter(B) replays only the removal of B to a view attaching later.
        mViewCommands.beforeApply(removeResumeFromAdapterCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesView view : mViews) {
            view.removeResumeFromAdapter(resume);
        }

        mViewCommands.afterApply(removeResumeFromAdapterCommand);
    }

    public class RemoveResumeFromAdapterCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesView> {
        public final ru.lorrenia.resume.mvp.model.ResumeV2 resume;

        RemoveResumeFromAdapterCommand(ru.lorrenia.resume.mvp.model.ResumeV2 resume) {
            super("removeResumeFromAdapter", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.resume = resume;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesView mvpView) {
            mvpView.removeResumeFromAdapter(resume);
        }
    }

    @Override
    public void showSnackBar(String string) {
        ru.lorrenia.resume.mvp.view.ResumesView$$State.ShowSnackBarCommand showSnackBarCommand;
        showSnackBarCommand = new ru.lorrenia.resume.mvp.view.ResumesView$$State.ShowSnackBarCommand(string);
        // Snack bar messages are not queued, so one sent while no view is attached is lost, and
        // none repeats on reattach.
        mViewCommands.beforeApply(showSnackBarCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesView view : mViews) {
            view.showSnackBar(string);
        }

        mViewCommands.afterApply(showSnackBarCommand);
    }

    public class ShowSnackBarCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesView> {
        public final String string;

        ShowSnackBarCommand(String string) {
            // The text is kept in the command only for apply, which SkipStrategy never reaches
            // through the queue.
            super("showSnackBar", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
            this.string = string;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesView mvpView) {
            mvpView.showSnackBar(string);
        }
    }

    @Override
    public void onMoveResumeSuccess(ResumeV2 resume) {
        ru.lorrenia.resume.mvp.view.ResumesView$$State.OnMoveResumeSuccessCommand onMoveResumeSuccessCommand;
        onMoveResumeSuccessCommand = new ru.lorrenia.resume.mvp.view.ResumesView$$State.OnMoveResumeSuccessCommand(resume);
        // Like the other SkipStrategy calls, a move success reaches only views attached at that
        // moment.
        mViewCommands.beforeApply(onMoveResumeSuccessCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesView view : mViews) {
            view.onMoveResumeSuccess(resume);
        }

        mViewCommands.afterApply(onMoveResumeSuccessCommand);
    }

    public class OnMoveResumeSuccessCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesView> {
        public final ru.lorrenia.resume.mvp.model.ResumeV2 resume;

        OnMoveResumeSuccessCommand(ru.lorrenia.resume.mvp.model.ResumeV2 resume) {
            super("onMoveResumeSuccess", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
            this.resume = resume;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesView mvpView) {
            mvpView.onMoveResumeSuccess(resume);
        }
    }

    @Override
    public void loadConversations(ArrayList<ResumeV2> resumes) {
        ru.lorrenia.resume.mvp.view.ResumesView$$State.LoadConversationsCommand loadConversationsCommand;
        loadConversationsCommand = new ru.lorrenia.resume.mvp.view.ResumesView$$State.LoadConversationsCommand(resumes);
        // Each of loadConversations, loadVacancies and loadViews has its own command class, so the
        // queue can hold the latest call of all three at once.
        mViewCommands.beforeApply(loadConversationsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesView view : mViews) {
            view.loadConversations(resumes);
        }

        mViewCommands.afterApply(loadConversationsCommand);
    }

    public class LoadConversationsCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesView> {
        /**
         * Keeps the caller's ArrayList reference, so a replay shows its contents as they are at
         * replay time.
         */
        public final ArrayList<ru.lorrenia.resume.mvp.model.ResumeV2> resumes;

        LoadConversationsCommand(ArrayList<ru.lorrenia.resume.mvp.model.ResumeV2> resumes) {
            super("loadConversations", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.resumes = resumes;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesView mvpView) {
            mvpView.loadConversations(resumes);
        }
    }

    @Override
    public void loadVacancies(ArrayList<ResumeV2> resumes) {
        ru.lorrenia.resume.mvp.view.ResumesView$$State.LoadVacanciesCommand loadVacanciesCommand;
        loadVacanciesCommand = new ru.lorrenia.resume.mvp.view.ResumesView$$State.LoadVacanciesCommand(resumes);
        // Queued like setResumes: the newest vacancy list replaces the previous one in the queue,
        // and with no view attached it is kept for later.
        mViewCommands.beforeApply(loadVacanciesCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesView view : mViews) {
            // Attached views get the list at once, and the list held in the queue is the same
            // object.
            view.loadVacancies(resumes);
        }

        mViewCommands.afterApply(loadVacanciesCommand);
    }

    public class LoadVacanciesCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesView> {
        public final ArrayList<ru.lorrenia.resume.mvp.model.ResumeV2> resumes;

        LoadVacanciesCommand(ArrayList<ru.lorrenia.resume.mvp.model.ResumeV2> resumes) {
            super("loadVacancies", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.resumes = resumes;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesView mvpView) {
            mvpView.loadVacancies(resumes);
        }
    }

    @Override
    public void loadViews(ArrayList<ResumeV2> resumes) {
        ru.lorrenia.resume.mvp.view.ResumesView$$State.LoadViewsCommand loadViewsCommand;
        loadViewsCommand = new ru.lorrenia.resume.mvp.view.ResumesView$$State.LoadViewsCommand(resumes);
        // A new loadViews call replaces only the earlier LoadViewsCommand and leaves queued
        // conversations and vacancies in place.
        mViewCommands.beforeApply(loadViewsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesView view : mViews) {
            view.loadViews(resumes);
        }

        mViewCommands.afterApply(loadViewsCommand);
    }

    public class LoadViewsCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesView> {
        public final ArrayList<ru.lorrenia.resume.mvp.model.ResumeV2> resumes;

        LoadViewsCommand(ArrayList<ru.lorrenia.resume.mvp.model.ResumeV2> resumes) {
            super("loadViews", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.resumes = resumes;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesView mvpView) {
            // Replays the stored list to a view that attaches after the call.
            mvpView.loadViews(resumes);
        }
    }
}
