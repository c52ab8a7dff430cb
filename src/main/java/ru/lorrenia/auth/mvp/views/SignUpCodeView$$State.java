/*
 * Relays presenter calls for the sign-up code screen to attached SignUpCodeView instances through
 * Moxy's command queue. Each interface method builds a matching ViewCommand and passes it to
 * mViewCommands.beforeApply. It then returns early if mViews is null or empty; otherwise it calls
 * the same method on every view and then afterApply. Every command except SignUpCodeCommand uses
 * AddToEndSingleStrategy, so the latest call of each kind stays in the queue for replay on attach.
 * signUpCode uses SkipStrategy and is delivered only to views present at that moment.
 */
package ru.lorrenia.auth.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

public class SignUpCodeView$$State extends MvpViewState<SignUpCodeView> implements SignUpCodeView {
    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // Queuing comes before the view check, so a showProgress issued while the screen is
        // detached is still kept and can be replayed once a view attaches.
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignUpCodeView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignUpCodeView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showError(String error) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignUpCodeView view : mViews) {
            view.showError(error);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showErrorFromCode(Integer codeError) {
        // showErrorFromCode and showErrorCode take the same Integer but build separate command
        // classes with different tags, so the queue keeps each one on its own and calling one does
        // not replace the other.
        ShowErrorFromCodeCommand showErrorFromCodeCommand = new ShowErrorFromCodeCommand(codeError);
        mViewCommands.beforeApply(showErrorFromCodeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignUpCodeView view : mViews) {
            view.showErrorFromCode(codeError);
        }

        mViewCommands.afterApply(showErrorFromCodeCommand);
    }

    @Override
    public void hideError() {
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        mViewCommands.beforeApply(hideErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignUpCodeView view : mViews) {
            view.hideError();
        }

        mViewCommands.afterApply(hideErrorCommand);
    }

    @Override
    public void showErrorCode(Integer codeError) {
        // Example: showErrorCode(5) then showErrorCode(7) leaves only the later command queued, so
        // a re-attached view receives 7.
        ShowErrorCodeCommand showErrorCodeCommand = new ShowErrorCodeCommand(codeError);
        mViewCommands.beforeApply(showErrorCodeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignUpCodeView view : mViews) {
            view.showErrorCode(codeError);
        }

        mViewCommands.afterApply(showErrorCodeCommand);
    }

    @Override
    public void successResend() {
        // Unlike signUpCode, successResend uses AddToEndSingleStrategy, so it stays queued and can
        // be replayed to a view that attaches later.
        SuccessResendCommand successResendCommand = new SuccessResendCommand();
        mViewCommands.beforeApply(successResendCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignUpCodeView view : mViews) {
            view.successResend();
        }

        mViewCommands.afterApply(successResendCommand);
    }

    @Override
    public void showInfo(String text) {
        // The text is stored in ShowInfoCommand's info field, and apply hands it back to showInfo
        // unchanged.
        ShowInfoCommand showInfoCommand = new ShowInfoCommand(text);
        mViewCommands.beforeApply(showInfoCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignUpCodeView view : mViews) {
            view.showInfo(text);
        }

        mViewCommands.afterApply(showInfoCommand);
    }

    @Override
    public void signUpCode() {
        // SkipStrategy means beforeApply keeps nothing, so when mViews is empty this call reaches
        // no view, now or later.
        SignUpCodeCommand signUpCodeCommand = new SignUpCodeCommand();
        mViewCommands.beforeApply(signUpCodeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignUpCodeView view : mViews) {
            view.signUpCode();
        }

        mViewCommands.afterApply(signUpCodeCommand);
    }

    /**
     * ShowProgressCommand and HideProgressCommand are different classes, so showProgress followed
     * by hideProgress keeps both queued; replay runs them in that order, leaving progress hidden.
     */
    public class ShowProgressCommand extends ViewCommand<SignUpCodeView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SignUpCodeView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<SignUpCodeView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SignUpCodeView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowErrorCommand extends ViewCommand<SignUpCodeView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SignUpCodeView mvpView) {
            mvpView.showError(message);
        }
    }

    public class ShowErrorFromCodeCommand extends ViewCommand<SignUpCodeView> {
        public final Integer codeError;

        ShowErrorFromCodeCommand(Integer codeError) {
            super("showErrorFromCode", AddToEndSingleStrategy.class);
            this.codeError = codeError;
        }

        @Override
        public void apply(SignUpCodeView mvpView) {
            mvpView.showErrorFromCode(codeError);
        }
    }

    public class HideErrorCommand extends ViewCommand<SignUpCodeView> {
        HideErrorCommand() {
            super("hideError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SignUpCodeView mvpView) {
            mvpView.hideError();
        }
    }

    /**
     * apply forwards the stored codeError to showErrorCode on the given view, null included.
     */
    public class ShowErrorCodeCommand extends ViewCommand<SignUpCodeView> {
        public final Integer codeError;

        ShowErrorCodeCommand(Integer codeError) {
            super("showErrorCode", AddToEndSingleStrategy.class);
            this.codeError = codeError;
        }

        @Override
        public void apply(SignUpCodeView mvpView) {
            mvpView.showErrorCode(codeError);
        }
    }

    public class SuccessResendCommand extends ViewCommand<SignUpCodeView> {
        SuccessResendCommand() {
            super("successResend", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SignUpCodeView mvpView) {
            mvpView.successResend();
        }
    }

    public class ShowInfoCommand extends ViewCommand<SignUpCodeView> {
        public final String info;

        ShowInfoCommand(String info) {
            super("showInfo", AddToEndSingleStrategy.class);
            this.info = info;
        }

        @Override
        public void apply(SignUpCodeView mvpView) {
            mvpView.showInfo(info);
        }
    }

    /**
     * The only SkipStrategy command in this state class; it carries no data.
     */
    public class SignUpCodeCommand extends ViewCommand<SignUpCodeView> {
        SignUpCodeCommand() {
            super("signUpCode", SkipStrategy.class);
        }

        @Override
        public void apply(SignUpCodeView mvpView) {
            mvpView.signUpCode();
        }
    }
}
