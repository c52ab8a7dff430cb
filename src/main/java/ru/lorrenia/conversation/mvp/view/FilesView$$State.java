/*
 * Queues FilesView calls as Moxy commands and forwards them to the attached views, with a
 * different strategy for each method. showMessageWithFile keeps every call, setFileId keeps only
 * its latest call, and showUploadError is never kept. Each method queues its command via
 * beforeApply before checking for views, so the first two replay to a view attached later. Each
 * then calls the method on every attached view and reports afterApply.
 */
package ru.lorrenia.conversation.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import ru.lorrenia.chats.mvp.model.ChatMessage;

public class FilesView$$State extends MvpViewState<FilesView> implements FilesView {

    @Override
    public void setFileId(String tempId, String idFile) {
        // Example: setFileId("t1","f1") then setFileId("t2","f2") leaves only ("t2","f2") for
        // replay, so a later view learns only the second pairing.
        SetFileIdCommand setFileIdCommand = new SetFileIdCommand(tempId, idFile);
        mViewCommands.beforeApply(setFileIdCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(FilesView view : mViews) {
            view.setFileId(tempId, idFile);
        }

        mViewCommands.afterApply(setFileIdCommand);
    }

    @Override
    public void showMessageWithFile(ChatMessage chatMessage) {
        // Each file message stays queued: three calls made while detached replay three times, in
        // call order.
        ShowMessageWithFileCommand showMessageWithFileCommand = new ShowMessageWithFileCommand(chatMessage);
        mViewCommands.beforeApply(showMessageWithFileCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(FilesView view : mViews) {
            view.showMessageWithFile(chatMessage);
        }

        mViewCommands.afterApply(showMessageWithFileCommand);
    }

    @Override
    public void showUploadError() {
        // With no view attached, SkipStrategy stores nothing and the early return follows, so this
        // error is not shown at all.
        ShowUploadErrorCommand showUploadErrorCommand = new ShowUploadErrorCommand();
        mViewCommands.beforeApply(showUploadErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(FilesView view : mViews) {
            view.showUploadError();
        }

        mViewCommands.afterApply(showUploadErrorCommand);
    }

    public class ShowMessageWithFileCommand extends ViewCommand<FilesView> {
        /**
         * Held by reference until replay.
         */
        public final ChatMessage chatMessage;

        ShowMessageWithFileCommand(ChatMessage chatMessage) {
            super("showMessageWithFile", AddToEndStrategy.class);
            this.chatMessage = chatMessage;
        }

        @Override
        public void apply(FilesView mvpView) { mvpView.showMessageWithFile(chatMessage); }
    }

    public class SetFileIdCommand extends ViewCommand<FilesView> {
        /**
         * Passed back to the view unchanged, together with idFile.
         */
        public final String tempId;
        public final String idFile;

        SetFileIdCommand(String tempId, String idFile) {
            super("setFileId", AddToEndSingleStrategy.class);
            this.tempId = tempId;
            this.idFile = idFile;
        }

        @Override
        public void apply(FilesView mvpView) { mvpView.setFileId(tempId, idFile); }
    }

    public class ShowUploadErrorCommand extends ViewCommand<FilesView> {
        ShowUploadErrorCommand() {
            // SkipStrategy keeps nothing, so a later view does not show the error again.
            super("showUploadError", SkipStrategy.class);
        }

        @Override
        public void apply(FilesView mvpView) { mvpView.showUploadError(); }
    }
}
