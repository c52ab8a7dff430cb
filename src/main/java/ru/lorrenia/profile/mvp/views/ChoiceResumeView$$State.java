/*
 * Records each call made on a ChoiceResumeView as a command, queues it in mViewCommands and
 * forwards it to every attached view, so a view that reattaches gets the screen's state replayed.
 * Every method follows the same steps: build the command, call beforeApply, call each attached
 * view, then call afterApply only if a view was attached. All commands except AddResumeCommand use
 * AddToEndSingleStrategy and keep only the latest call of their kind. AddResumeCommand uses
 * AddToEndStrategy, so every added resume stays queued, and a replay rebuilds the list by
 * re-adding resumes in call order around the latest clearAdapter.
 */
package ru.lorrenia.profile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.ArrayList;
import java.util.Iterator;

import ru.lorrenia.resume.mvp.model.ResumeV2;

/**
 * mViews, the attached views, and mViewCommands, the replay queue, come from MvpViewState and are
 * shared by all methods here.
 */
public class ChoiceResumeView$$State extends MvpViewState<ChoiceResumeView> implements ChoiceResumeView {
    @Override
    public void showProgress() {
        // The command is queued even with no view attached, so a view that attaches while loading
        // is under way still receives the progress call.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        this.mViewCommands.beforeApply(showProgressCommand);

        // When mViews is null or empty, afterApply is skipped, but the command is still in the
        // queue from beforeApply.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                ChoiceResumeView view = (ChoiceResumeView) iterator.next();
                view.showProgress();
            }

            this.mViewCommands.afterApply(showProgressCommand);
            return;
        }
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        this.mViewCommands.beforeApply(hideProgressCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                ChoiceResumeView view = (ChoiceResumeView) iterator.next();
                view.hideProgress();
            }

            this.mViewCommands.afterApply(hideProgressCommand);
            return;
        }
    }

    @Override
    public void showError(String error) {
        // Only the latest error text survives in the queue, because a new ShowErrorCommand
        // replaces the earlier one.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
        this.mViewCommands.beforeApply(showErrorCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                ChoiceResumeView view = (ChoiceResumeView) iterator.next();
                view.showError(error);
            }

            this.mViewCommands.afterApply(showErrorCommand);
            return;
        }
    }

    @Override
    public void showLostConnection() {
        ShowLostConnectionCommand showLostConnectionCommand = new ShowLostConnectionCommand();
        this.mViewCommands.beforeApply(showLostConnectionCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                ChoiceResumeView view = (ChoiceResumeView) iterator.next();
                view.showLostConnection();
            }

            this.mViewCommands.afterApply(showLostConnectionCommand);
            return;
        }
    }

    @Override
    public void setResumes(ArrayList<ResumeV2> resumes, int position) {
        // Both arguments go into one command, and a later setResumes replaces it, so a replay
        // passes only the most recent list and int together.
        SetResumesCommand setResumesCommand = new SetResumesCommand(resumes, position);
        this.mViewCommands.beforeApply(setResumesCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                ChoiceResumeView view = (ChoiceResumeView) iterator.next();
                view.setResumes(resumes, position);
            }

            this.mViewCommands.afterApply(setResumesCommand);
            return;
        }
    }

    @Override
    public void showEmptyResumes() {
        // showEmptyResumes and setResumes are different kinds, so neither removes the other. Both
        // can be replayed, in the order of their latest calls.
        ShowEmptyResumesCommand showEmptyResumesCommand = new ShowEmptyResumesCommand();
        this.mViewCommands.beforeApply(showEmptyResumesCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                ChoiceResumeView view = (ChoiceResumeView) iterator.next();
                view.showEmptyResumes();
            }

            this.mViewCommands.afterApply(showEmptyResumesCommand);
            return;
        }
    }

    @Override
    public void clearAdapter() {
        ClearAdapterCommand clearAdapterCommand = new ClearAdapterCommand();
        // Only the latest clearAdapter is kept, moved to the end, so on reattaching the resumes
        // added before it are replayed and cleared, and those added after it are replayed last.
        this.mViewCommands.beforeApply(clearAdapterCommand);

        // Example: addResume(A), addResume(B), clearAdapter(), addResume(C) queues [A, B, clear,
        // C], and a reattached view ends with C alone. A second clearAdapter() moves clear to the
        // end, giving [A, B, C, clear], which leaves the list empty after replay.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                ChoiceResumeView view = (ChoiceResumeView) iterator.next();
                view.clearAdapter();
            }

            this.mViewCommands.afterApply(clearAdapterCommand);
            return;
        }
    }

    @Override
    public void addResume(ResumeV2 resumeV2) {
        AddResumeCommand addResumeCommand = new AddResumeCommand(resumeV2);
        // Every addResume is kept, so a view that reattaches gets back each resume added since
        // the last clear.
        this.mViewCommands.beforeApply(addResumeCommand);

        // Nothing here filters duplicates, so adding the same resume twice queues two commands and
        // replays both calls.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                ChoiceResumeView view = (ChoiceResumeView) iterator.next();
                view.addResume(resumeV2);
            }

            this.mViewCommands.afterApply(addResumeCommand);
            return;
        }
    }

    /**
     * Unlike every other command here, this one uses AddToEndStrategy, so commands of this class
     * never replace one another. Each call adds one queue entry that no other command in this file
     * removes.
     */
    public class AddResumeCommand extends ViewCommand<ChoiceResumeView> {
        public final ResumeV2 resumeV2;

        AddResumeCommand(ResumeV2 resumeV2) {
            super("addResume", AddToEndStrategy.class);
            this.resumeV2 = resumeV2;
        }

        public void apply(ChoiceResumeView mvpView) {
            mvpView.addResume(this.resumeV2);
        }
    }

    public class ClearAdapterCommand extends ViewCommand<ChoiceResumeView> {
        ClearAdapterCommand() {
            super("clearAdapter", AddToEndSingleStrategy.class);
        }

        public void apply(ChoiceResumeView mvpView) {
            mvpView.clearAdapter();
        }
    }

    public class ShowEmptyResumesCommand extends ViewCommand<ChoiceResumeView> {
        ShowEmptyResumesCommand() {
            super("showEmptyResumes", AddToEndSingleStrategy.class);
        }

        public void apply(ChoiceResumeView mvpView) {
            mvpView.showEmptyResumes();
        }
    }

    public class SetResumesCommand extends ViewCommand<ChoiceResumeView> {
        public final ArrayList<ResumeV2> resumes;
        /**
         * Holds the int the caller passed as position and hands it back unchanged, in the same
         * argument of setResumes, on replay.
         */
        public final int totalCount;

        SetResumesCommand(ArrayList<ResumeV2> resumes, int totalCount) {
            super("setResumes", AddToEndSingleStrategy.class);
            this.resumes = resumes;
            this.totalCount = totalCount;
        }

        public void apply(ChoiceResumeView mvpView) {
            mvpView.setResumes(this.resumes, this.totalCount);
        }
    }

    public class ShowLostConnectionCommand extends ViewCommand<ChoiceResumeView> {
        ShowLostConnectionCommand() {
            super("showLostConnection", AddToEndSingleStrategy.class);
        }

        public void apply(ChoiceResumeView mvpView) {
            mvpView.showLostConnection();
        }
    }

    public class ShowErrorCommand extends ViewCommand<ChoiceResumeView> {
        /**
         * Final and set once, so each replay shows the text from the original call.
         */
        public final String error;

        ShowErrorCommand(String error) {
            super("showError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        public void apply(ChoiceResumeView mvpView) {
            mvpView.showError(this.error);
        }
    }

    public class HideProgressCommand extends ViewCommand<ChoiceResumeView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        public void apply(ChoiceResumeView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<ChoiceResumeView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        /**
         * apply only repeats the call on the given view and leaves the queue untouched.
         */
        public void apply(ChoiceResumeView mvpView) {
            mvpView.showProgress();
        }
    }
}
