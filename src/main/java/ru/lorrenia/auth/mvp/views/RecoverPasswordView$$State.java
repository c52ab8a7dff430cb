/*
 * Records and relays RecoverPasswordView calls from a presenter: each method creates a command
 * holding its arguments, hands it to mViewCommands.beforeApply, and then, only when views are
 * attached, calls every view and reports afterApply. Progress, info and error commands use
 * AddToEndSingleStrategy and so remain available for replay to a view attached later.
 * recoverFromCode and successSignIn use SkipStrategy and reach only views attached at call time.
 */
package ru.lorrenia.auth.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

public class RecoverPasswordView$$State extends MvpViewState<RecoverPasswordView> implements RecoverPasswordView {
    public class HideErrorCommand extends ViewCommand<RecoverPasswordView> {
        HideErrorCommand() {
            super("hideError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecoverPasswordView mvpView) {
            mvpView.hideError();
        }
    }

    public class HideProgressCommand extends ViewCommand<RecoverPasswordView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecoverPasswordView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Carries no data; with SkipStrategy, a recoverFromCode issued while no view is attached is
     * never seen by any view.
     */
    public class RecoverFromCodeCommand extends ViewCommand<RecoverPasswordView> {
        RecoverFromCodeCommand() {
            super("recoverFromCode", SkipStrategy.class);
        }

        @Override
        public void apply(RecoverPasswordView mvpView) {
            mvpView.recoverFromCode();
        }
    }

    /**
     * Wraps the two-Integer showError overload, holding the email and password field errors; it
     * shares the showError tag with the String variant.
     */
    public class ShowError1Command extends ViewCommand<RecoverPasswordView> {
        public final Integer emailError;

        public final Integer passwordError;

        ShowError1Command(Integer emailError, Integer passwordError) {
            super("showError", AddToEndSingleStrategy.class);
            this.emailError = emailError;
            this.passwordError = passwordError;
        }

        @Override
        public void apply(RecoverPasswordView mvpView) {
            mvpView.showError(this.emailError, this.passwordError);
        }
    }

    public class ShowErrorCommand extends ViewCommand<RecoverPasswordView> {
        public final String msg;

        ShowErrorCommand(String msg) {
            super("showError", AddToEndSingleStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(RecoverPasswordView mvpView) {
            mvpView.showError(this.msg);
        }
    }

    /**
     * The constructor takes msg first, matching the view method's argument order, even though the
     * fields are declared color first.
     */
    public class ShowInfoCommand extends ViewCommand<RecoverPasswordView> {
        public final Integer color;

        public final String msg;

        ShowInfoCommand(String msg, Integer color) {
            super("showInfo", AddToEndSingleStrategy.class);
            this.msg = msg;
            this.color = color;
        }

        @Override
        public void apply(RecoverPasswordView mvpView) {
            mvpView.showInfo(this.msg, this.color);
        }
    }

    public class ShowProgressCommand extends ViewCommand<RecoverPasswordView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecoverPasswordView mvpView) {
            mvpView.showProgress();
        }
    }

    public class SuccessSignInCommand extends ViewCommand<RecoverPasswordView> {
        public final String token;

        SuccessSignInCommand(String token) {
            super("successSignIn", SkipStrategy.class);
            this.token = token;
        }

        @Override
        public void apply(RecoverPasswordView mvpView) {
            mvpView.successSignIn(this.token);
        }
    }

    /**
     * Like every method below, this queues the command before checking for views, so an
     * AddToEndSingle command issued with none attached is still replayed later.
     */
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        this.mViewCommands.beforeApply(command);
        // A null or empty mViews skips both the loop and afterApply.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (RecoverPasswordView view : this.mViews) {
                view.showProgress();
            }
            this.mViewCommands.afterApply(command);
        }
    }

    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (RecoverPasswordView view : this.mViews) {
                view.hideProgress();
            }
            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * color arrives as an Integer and is passed through unchanged, so a null value reaches the
     * view as null.
     */
    public void showInfo(String msg, Integer color) {
        ShowInfoCommand command = new ShowInfoCommand(msg, color);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (RecoverPasswordView view : this.mViews) {
                view.showInfo(msg, color);
            }
            this.mViewCommands.afterApply(command);
        }
    }

    public void showError(String msg) {
        ShowErrorCommand command = new ShowErrorCommand(msg);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (RecoverPasswordView view : this.mViews) {
                view.showError(msg);
            }
            this.mViewCommands.afterApply(command);
        }
    }

    public void hideError() {
        HideErrorCommand command = new HideErrorCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (RecoverPasswordView view : this.mViews) {
                view.hideError();
            }
            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Forwards emailError and then passwordError, the order in which ShowError1Command stores and
     * replays them.
     */
    public void showError(Integer emailError, Integer passwordError) {
        ShowError1Command command = new ShowError1Command(emailError, passwordError);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (RecoverPasswordView view : this.mViews) {
                view.showError(emailError, passwordError);
            }
            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Takes no arguments; because the command is skipped for replay, it must run while a view is
     * attached to have any effect.
     */
    public void recoverFromCode() {
        RecoverFromCodeCommand command = new RecoverFromCodeCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (RecoverPasswordView view : this.mViews) {
                view.recoverFromCode();
            }
            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * The token is copied into the command only for the immediate beforeApply and afterApply
     * calls, since SkipStrategy keeps nothing for replay.
     */
    public void successSignIn(String token) {
        SuccessSignInCommand command = new SuccessSignInCommand(token);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (RecoverPasswordView view : this.mViews) {
                view.successSignIn(token);
            }
            this.mViewCommands.afterApply(command);
        }
    }
}
