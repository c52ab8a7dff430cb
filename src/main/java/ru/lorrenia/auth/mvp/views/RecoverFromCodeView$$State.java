/*
 * Stands between a presenter and its RecoverFromCodeView instances: every view call is recorded as
 * a command object and then forwarded to whatever views are attached. Each public method keeps one
 * order: build the command, pass it to mViewCommands.beforeApply, then, only if at least one view
 * is attached, call the method on each view and finish with afterApply. AddToEndSingleStrategy
 * commands stay queued, so a view that attaches later is brought to the latest state, while
 * SkipStrategy commands are not kept for replay. Each command copies its arguments into final
 * fields, so a replay uses the same values.
 */
package ru.lorrenia.auth.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

public class RecoverFromCodeView$$State extends MvpViewState<RecoverFromCodeView> implements RecoverFromCodeView {
    /**
     * Each command wraps one view method; apply is what the queue calls to replay it on a view,
     * and the tag string names that method.
     */
    public class HideErrorCommand extends ViewCommand<RecoverFromCodeView> {
        HideErrorCommand() {
            super("hideError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecoverFromCodeView mvpView) {
            mvpView.hideError();
        }
    }

    public class HideProgressCommand extends ViewCommand<RecoverFromCodeView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecoverFromCodeView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Wraps the four-argument showError overload; the suffix 1 only keeps it apart from
     * ShowErrorCommand, and both carry the tag showError. The values are boxed Integer, so a null
     * is stored and passed through as is.
     */
    public class ShowError1Command extends ViewCommand<RecoverFromCodeView> {
        public final Integer codeError;

        public final Integer newPasswordError;

        public final Integer repeatPasswordError;

        public final Integer equalsPasswordError;

        ShowError1Command(Integer codeError, Integer newPasswordError,
                          Integer repeatPasswordError, Integer equalsPasswordError) {
            super("showError", AddToEndSingleStrategy.class);
            this.codeError = codeError;
            this.newPasswordError = newPasswordError;
            this.repeatPasswordError = repeatPasswordError;
            this.equalsPasswordError = equalsPasswordError;
        }

        @Override
        public void apply(RecoverFromCodeView mvpView) {
            mvpView.showError(this.codeError, this.newPasswordError, this.repeatPasswordError, this.equalsPasswordError);
        }
    }

    public class ShowErrorCommand extends ViewCommand<RecoverFromCodeView> {
        public final String msg;

        ShowErrorCommand(String msg) {
            super("showError", AddToEndSingleStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(RecoverFromCodeView mvpView) {
            mvpView.showError(this.msg);
        }
    }

    public class ShowProgressCommand extends ViewCommand<RecoverFromCodeView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecoverFromCodeView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Uses SkipStrategy, so the login and password reach only views attached at call time and are
     * not kept for later replay.
     */
    public class SuccessChangePasswordCommand extends ViewCommand<RecoverFromCodeView> {
        public final String login;

        public final String password;

        SuccessChangePasswordCommand(String login, String password) {
            super("successChangePassword", SkipStrategy.class);
            this.login = login;
            this.password = password;
        }

        @Override
        public void apply(RecoverFromCodeView mvpView) {
            mvpView.successChangePassword(this.login, this.password);
        }
    }

    /**
     * Also skipped for replay: if no view is attached when successSignIn runs, the token never
     * reaches a view attached afterwards.
     */
    public class SuccessSignInCommand extends ViewCommand<RecoverFromCodeView> {
        public final String token;

        SuccessSignInCommand(String token) {
            super("successSignIn", SkipStrategy.class);
            this.token = token;
        }

        @Override
        public void apply(RecoverFromCodeView mvpView) {
            mvpView.successSignIn(this.token);
        }
    }

    /**
     * beforeApply runs before the attached-view check, so the command is queued even when no view
     * is present; that queue is what feeds a view attached later.
     */
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        this.mViewCommands.beforeApply(command);
        // A null or empty mViews skips both the loop and afterApply.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (RecoverFromCodeView view : this.mViews) {
                view.showProgress();
            }
            // afterApply is reached only when at least one view has received the call.
            this.mViewCommands.afterApply(command);
        }
    }

    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (RecoverFromCodeView view : this.mViews) {
                view.hideProgress();
            }
            this.mViewCommands.afterApply(command);
        }
    }

    public void showError(String msg) {
        ShowErrorCommand command = new ShowErrorCommand(msg);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (RecoverFromCodeView view : this.mViews) {
                view.showError(msg);
            }
            this.mViewCommands.afterApply(command);
        }
    }

    public void hideError() {
        HideErrorCommand command = new HideErrorCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (RecoverFromCodeView view : this.mViews) {
                view.hideError();
            }
            this.mViewCommands.afterApply(command);
        }
    }

    /**
     * Forwards the four values in the order the command stores them: code, new password, repeat
     * password, then equality error.
     */
    public void showError(Integer codeError, Integer newPasswordError,
                          Integer repeatPasswordError, Integer equalsPasswordError) {
        ShowError1Command command = new ShowError1Command(codeError, newPasswordError, repeatPasswordError, equalsPasswordError);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (RecoverFromCodeView view : this.mViews) {
                view.showError(codeError, newPasswordError, repeatPasswordError, equalsPasswordError);
            }
            this.mViewCommands.afterApply(command);
        }
    }

    public void successChangePassword(String login, String password) {
        SuccessChangePasswordCommand command = new SuccessChangePasswordCommand(login, password);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (RecoverFromCodeView view : this.mViews) {
                view.successChangePassword(login, password);
            }
            this.mViewCommands.afterApply(command);
        }
    }

    public void successSignIn(String token) {
        SuccessSignInCommand command = new SuccessSignInCommand(token);
        this.mViewCommands.beforeApply(command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (RecoverFromCodeView view : this.mViews) {
                view.successSignIn(token);
            }
            this.mViewCommands.afterApply(command);
        }
    }
}
