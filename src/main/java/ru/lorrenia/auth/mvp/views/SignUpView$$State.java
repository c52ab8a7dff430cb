/*
 * Forwards sign-up screen calls from a presenter to attached SignUpView instances while recording
 * them in Moxy's command queue. Every method creates a ViewCommand and calls beforeApply, then
 * stops if mViews is null or empty. Otherwise it calls the method on each view and then
 * afterApply. Progress, error and login-error commands use AddToEndSingleStrategy and are kept for
 * replay. signUp and successSignUp use SkipStrategy and reach only views attached at call time.
 */
package ru.lorrenia.auth.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

public class SignUpView$$State extends MvpViewState<SignUpView> implements SignUpView {
    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        // Returning here skips afterApply but leaves the command already queued by beforeApply;
        // for the two SkipStrategy calls nothing was queued, so such a call is lost.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignUpView view : mViews) {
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

        for (SignUpView view : mViews) {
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

        for (SignUpView view : mViews) {
            view.showError(error);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void hideError() {
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        mViewCommands.beforeApply(hideErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignUpView view : mViews) {
            view.hideError();
        }

        mViewCommands.afterApply(hideErrorCommand);
    }

    @Override
    public void showErrorLogin(Integer loginError) {
        // The loginError value ends up in the command field named emailError, and apply passes it
        // back to showErrorLogin unchanged.
        ShowErrorLoginCommand showErrorLoginCommand = new ShowErrorLoginCommand(loginError);
        mViewCommands.beforeApply(showErrorLoginCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignUpView view : mViews) {
            view.showErrorLogin(loginError);
        }

        mViewCommands.afterApply(showErrorLoginCommand);
    }

    @Override
    public void signUp() {
        // signUp takes the same path as the display calls, but with SkipStrategy it is never
        // replayed; a view that attaches later does not receive it.
        SignUpCommand signUpCommand = new SignUpCommand();
        mViewCommands.beforeApply(signUpCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignUpView view : mViews) {
            view.signUp();
        }

        mViewCommands.afterApply(signUpCommand);
    }

    @Override
    public void successSignUp() {
        // successSignUp is likewise delivered once, and only to views present in mViews now.
        SuccessSignUpCommand successSignUpCommand = new SuccessSignUpCommand();
        mViewCommands.beforeApply(successSignUpCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignUpView view : mViews) {
            view.successSignUp();
        }

        mViewCommands.afterApply(successSignUpCommand);
    }

    /**
     * Each command passes its tag and strategy class to the ViewCommand constructor; apply is what
     * the queue calls when replaying to a newly attached view.
     */
    public class ShowProgressCommand extends ViewCommand<SignUpView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SignUpView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<SignUpView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SignUpView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowErrorCommand extends ViewCommand<SignUpView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SignUpView mvpView) {
            mvpView.showError(message);
        }
    }

    public class HideErrorCommand extends ViewCommand<SignUpView> {
        HideErrorCommand() {
            super("hideError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SignUpView mvpView) {
            mvpView.hideError();
        }
    }

    /**
     * Replaying this command repeats the latest login error; a later showErrorLogin call replaces
     * it in the queue.
     */
    public class ShowErrorLoginCommand extends ViewCommand<SignUpView> {
        public final Integer emailError;

        ShowErrorLoginCommand(Integer emailError) {
            super("showErrorLogin", AddToEndSingleStrategy.class);
            this.emailError = emailError;
        }

        @Override
        public void apply(SignUpView mvpView) {
            mvpView.showErrorLogin(emailError);
        }
    }

    public class SignUpCommand extends ViewCommand<SignUpView> {
        SignUpCommand() {
            super("signUp", SkipStrategy.class);
        }

        @Override
        public void apply(SignUpView mvpView) {
            mvpView.signUp();
        }
    }

    /**
     * Has no fields, and with SkipStrategy the queue never holds it.
     */
    public class SuccessSignUpCommand extends ViewCommand<SignUpView> {
        SuccessSignUpCommand() {
            super("successSignUp", SkipStrategy.class);
        }

        @Override
        public void apply(SignUpView mvpView) {
            mvpView.successSignUp();
        }
    }
}
