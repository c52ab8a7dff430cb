/*
 * Stands between a presenter and any attached sign-in screens. Each SignInView call is wrapped in
 * a command object, handed to the Moxy command queue in mViewCommands, then forwarded to every
 * view in mViews. Commands built with AddToEndSingleStrategy stay in the queue, so a view that
 * attaches later can have them replayed through apply. The three SkipStrategy commands reach only
 * views attached at the moment of the call. Every method keeps the same order: build the command,
 * call beforeApply, stop if there is no view, call each view, then call afterApply.
 */
package ru.lorrenia.auth.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

public class SignInView$$State extends MvpViewState<SignInView> implements SignInView {
    @Override
    public void showProgress() {
        // beforeApply runs before the view check so the queue records the call even when no screen
        // is attached. Under AddToEndSingleStrategy it drops an earlier command of the same class.
        // For example, calling showProgress twice leaves one ShowProgressCommand, while
        // showProgress then hideProgress keeps both, replayed in that order so the view ends with
        // progress hidden.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        // With mViews null or empty the method returns after queuing, so afterApply is not reached
        // for this command and delivery waits for a view to attach.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignInView view : mViews) {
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

        for (SignInView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showError(String error) {
        // The error text is kept in the command's message field so a replay shows the same text; a
        // null error is stored and passed on as is.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignInView view : mViews) {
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

        for (SignInView view : mViews) {
            view.hideError();
        }

        mViewCommands.afterApply(hideErrorCommand);
    }

    @Override
    public void showError(Integer emailError, Integer passwordError) {
        // A separate command class keeps this overload apart from showError(String); it carries
        // both field errors, and either may be null since both are Integer.
        ShowError1Command showError1Command = new ShowError1Command(emailError, passwordError);
        mViewCommands.beforeApply(showError1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignInView view : mViews) {
            view.showError(emailError, passwordError);
        }

        mViewCommands.afterApply(showError1Command);
    }

    @Override
    public void setLastLogin(String login) {
        SetLastLoginCommand setLastLoginCommand = new SetLastLoginCommand(login);
        mViewCommands.beforeApply(setLastLoginCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignInView view : mViews) {
            view.setLastLogin(login);
        }

        mViewCommands.afterApply(setLastLoginCommand);
    }

    @Override
    public void successSignIn(String token) {
        // successSignIn uses SkipStrategy, so beforeApply keeps nothing: if no view is attached
        // when this runs, the token is never delivered later.
        SuccessSignInCommand successSignInCommand = new SuccessSignInCommand(token);
        mViewCommands.beforeApply(successSignInCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignInView view : mViews) {
            view.successSignIn(token);
        }

        mViewCommands.afterApply(successSignInCommand);
    }

    @Override
    public void successGetUserProfile(String token, boolean isUserHr) {
        // Same skip rule: a profile result that meets an empty mViews is dropped, and isUserHr is
        // seen only by views attached now.
        SuccessGetUserProfileCommand successGetUserProfileCommand = new SuccessGetUserProfileCommand(token, isUserHr);
        mViewCommands.beforeApply(successGetUserProfileCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignInView view : mViews) {
            view.successGetUserProfile(token, isUserHr);
        }

        mViewCommands.afterApply(successGetUserProfileCommand);
    }

    @Override
    public void failureUserBlocked() {
        FailureUserBlockedCommand failureUserBlockedCommand = new FailureUserBlockedCommand();
        mViewCommands.beforeApply(failureUserBlockedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (SignInView view : mViews) {
            view.failureUserBlocked();
        }

        mViewCommands.afterApply(failureUserBlockedCommand);
    }

    /**
     * Each nested command pairs a tag string with a strategy class for the queue, and in apply
     * repeats the view call with its stored arguments.
     */
    public class ShowProgressCommand extends ViewCommand<SignInView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<SignInView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowErrorCommand extends ViewCommand<SignInView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.showError(message);
        }
    }

    public class HideErrorCommand extends ViewCommand<SignInView> {
        HideErrorCommand() {
            super("hideError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.hideError();
        }
    }

    /**
     * Its tag "showError" matches ShowErrorCommand's tag, while its class differs.
     */
    public class ShowError1Command extends ViewCommand<SignInView> {
        public final Integer emailError;
        public final Integer passwordError;

        ShowError1Command(Integer emailError, Integer passwordError) {
            super("showError", AddToEndSingleStrategy.class);
            this.emailError = emailError;
            this.passwordError = passwordError;
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.showError(emailError, passwordError);
        }
    }

    public class SetLastLoginCommand extends ViewCommand<SignInView> {
        public final String login;

        SetLastLoginCommand(String login) {
            super("setLastLogin", AddToEndSingleStrategy.class);
            this.login = login;
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.setLastLogin(login);
        }
    }

    /**
     * The token field holds the value passed to successSignIn; with SkipStrategy this command is
     * not kept for replay.
     */
    public class SuccessSignInCommand extends ViewCommand<SignInView> {
        public final String token;

        SuccessSignInCommand(String token) {
            super("successSignIn", SkipStrategy.class);
            this.token = token;
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.successSignIn(token);
        }
    }

    public class SuccessGetUserProfileCommand extends ViewCommand<SignInView> {
        public final String token;
        public final boolean isUserHr;

        SuccessGetUserProfileCommand(String token, boolean isUserHr) {
            super("successGetUserProfile", SkipStrategy.class);
            this.token = token;
            this.isUserHr = isUserHr;
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.successGetUserProfile(token, isUserHr);
        }
    }

    /**
     * Carries no arguments; SkipStrategy means the blocked-user notice goes once, only to views
     * attached at call time.
     */
    public class FailureUserBlockedCommand extends ViewCommand<SignInView> {
        FailureUserBlockedCommand() {
            super("failureUserBlocked", SkipStrategy.class);
        }

        @Override
        public void apply(SignInView mvpView) {
            mvpView.failureUserBlocked();
        }
    }
}
