/*
 * Records each call to the resume screen as a command in the inherited command queue, then
 * forwards it to every view currently attached; a view that attaches later gets the queued
 * commands replayed through each command's apply method. Both calls use AddToEndSingleStrategy, so
 * the queue keeps only the latest showResume and the latest showEmptyResume.
 */
package ru.lorrenia.resume.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.lorrenia.resume.mvp.model.ResumeV2;

public class ResumesV2View$$State extends MvpViewState<ru.lorrenia.resume.mvp.view.ResumesV2View> implements ResumesV2View {

    @Override
    public void showResume(ResumeV2 resume) {
        ru.lorrenia.resume.mvp.view.ResumesV2View$$State.ShowResumeCommand showResumeCommand;
        showResumeCommand = new ru.lorrenia.resume.mvp.view.ResumesV2View$$State.ShowResumeCommand(resume);
        // The strategy edits the queue before delivery, so the command is stored even when no view
        // is attached and is replayed once one attaches.
        mViewCommands.beforeApply(showResumeCommand);

        // Returning here skips afterApply, but the command queued above still waits for the next
        // attached view.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesV2View view : mViews) {
            view.showResume(resume);
        }

        mViewCommands.afterApply(showResumeCommand);
    }

    public class ShowResumeCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesV2View> {
        /**
         * Holds the caller's object itself, so changes made to it before a replay are what a new
         * view will see.
         */
        public final ru.lorrenia.resume.mvp.model.ResumeV2 resume;

        ShowResumeCommand(ru.lorrenia.resume.mvp.model.ResumeV2 resume) {
            super("showResume", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.resume = resume;
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesV2View mvpView) {
            mvpView.showResume(resume);
        }
    }

    @Override
    public void showEmptyResume() {
        ru.lorrenia.resume.mvp.view.ResumesV2View$$State.ShowEmptyResumeCommand showEmptyResumeCommand;
        showEmptyResumeCommand = new ru.lorrenia.resume.mvp.view.ResumesV2View$$State.ShowEmptyResumeCommand();
        mViewCommands.beforeApply(showEmptyResumeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ru.lorrenia.resume.mvp.view.ResumesV2View view : mViews) {
            view.showEmptyResume();
        }

        mViewCommands.afterApply(showEmptyResumeCommand);
    }

    public class ShowEmptyResumeCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ResumesV2View> {
        ShowEmptyResumeCommand() {
            super("showEmptyResume", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ru.lorrenia.resume.mvp.view.ResumesV2View mvpView) {
            mvpView.showEmptyResume();
        }
    }
}
