/*
 * Validates a confirmation code and a new password pair, then sends either a change-password or a
 * recover-password request through the injected auth service. Both methods follow the same steps:
 * show progress and check the inputs in a fixed order, reporting only the first failure. Otherwise
 * they subscribe to the request, turn an HTTP error body into a stored message with setError
 * inside doOnError, and on the main thread hide progress and report either success or that stored
 * message.
 */
package ru.lorrenia.auth.mvp.presenters;

import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.app.AuthError;
import ru.lorrenia.auth.mvp.model.gson.GsonAuth;
import ru.lorrenia.auth.mvp.views.RecoverFromCodeView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Presenter for changing or recovering a password with a confirmation code.
 */

@InjectViewState
public class RecoverFromCodePresenter extends BaseAuthPresenter<RecoverFromCodeView> {

    /**
     * Injection happens in the constructor, so mAuthService is set before either request method
     * can run.
     */
    public RecoverFromCodePresenter() {
        App.getAppComponent().inject(this);
    }

    /**
     * The success callback captures login and newPassword and passes them to
     * successChangePassword.
     */
    public void changePassword(String login, String codeRecover, String newPassword, String repeatPassword) {
        getViewState().showProgress();

        // The checks run in order and only the first failure is reported, each in its own argument
        // slot of showError. For example, code "1234", new "abc" and repeat "abd" pass the first
        // three checks and fill only the fourth slot with enter_repeat_password.
        if (TextUtils.isEmpty(codeRecover))
            getViewState().showError(R.string.enter_code_recover, null, null, null);
        else if (TextUtils.isEmpty(newPassword))
            getViewState().showError(null, R.string.enter_new_password, null, null);
        else if (TextUtils.isEmpty(repeatPassword))
            getViewState().showError(null, null, R.string.enter_confirm_password, null);
        else if (!newPassword.equals(repeatPassword))
            getViewState().showError(null, null, null, R.string.enter_repeat_password);
        else {

            // doOnError runs upstream of observeOn, so setError stores the parsed message before
            // the error callback below reads it with getError.
            Observable<GsonAuth> authObservable = mAuthService.changePassword(login, codeRecover, newPassword, repeatPassword)
                    .doOnNext(new Action1<GsonAuth>() {
                        @Override
                        public void call(final GsonAuth gsonAuth) {
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The cast throws for non-HTTP throwables, and reading errorBody can
                            // also throw. The catch logs either case, and the subscriber's error
                            // callback still runs.
                            try {
                                HttpException error = (HttpException) throwable;
                                String msg = error.response().errorBody().string();
                                setError(AuthError.getMessage(msg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            // observeOn delivers both callbacks on the Android main thread, where the view state
            // methods are called.
            Subscription subscription = authObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GsonAuth>() {
                                   @Override
                                   public void call(GsonAuth gsonAuth) {
                                       getViewState().hideProgress();
                                       // Success is reported only when the first auth entry
                                       // carries a non-empty token; auth[0] is read directly.
                                       if (!TextUtils.isEmpty(gsonAuth.auth[0].token)) {
                                           getViewState().successChangePassword(login, newPassword);
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    getViewState().hideProgress();
                                    // Shows the message that doOnError stored through setError for
                                    // this failure.
                                    getViewState().showError(getError());
                                }
                            });

            // The subscription is passed to the base presenter's unSubscribeOnDestroy instead of
            // being dropped when this method returns.
            unSubscribeOnDestroy(subscription);
        }
    }

    /**
     * Uses the same validation order and error handling as changePassword. It differs in sending
     * userId instead of login and, on success, passing the returned token to successSignIn instead
     * of passing the credentials.
     */
    public void recoverPassword(String userId, String codeRecover, String newPassword, String repeatPassword) {
        getViewState().showProgress();

        if (TextUtils.isEmpty(codeRecover))
            getViewState().showError(R.string.enter_code_recover, null, null, null);
        else if (TextUtils.isEmpty(newPassword))
            getViewState().showError(null, R.string.enter_new_password, null, null);
        else if (TextUtils.isEmpty(repeatPassword))
            getViewState().showError(null, null, R.string.enter_confirm_password, null);
        else if (!newPassword.equals(repeatPassword))
            getViewState().showError(null, null, null, R.string.enter_repeat_password);
        else {

            // The failure path matches changePassword: the HTTP error body is parsed into the
            // stored error before the main-thread callback shows it.
            Observable<GsonAuth> authObservable = mAuthService.recoverPassword(userId, codeRecover, newPassword, repeatPassword)
                    .doOnNext(new Action1<GsonAuth>() {
                        @Override
                        public void call(final GsonAuth gsonAuth) {
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            try {
                                HttpException error = (HttpException) throwable;
                                String msg = error.response().errorBody().string();
                                setError(AuthError.getMessage(msg));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            Subscription subscription = authObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GsonAuth>() {
                                   @Override
                                   public void call(GsonAuth gsonAuth) {
                                       getViewState().hideProgress();
                                       // A non-empty token from the first auth entry counts as
                                       // completion and is forwarded to successSignIn.
                                       if (!TextUtils.isEmpty(gsonAuth.auth[0].token)) {
                                           getViewState().successSignIn(gsonAuth.auth[0].token);
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    getViewState().hideProgress();
                                    getViewState().showError(getError());
                                }
                            });

            // The base presenter keeps this subscription, just as it does in changePassword.
            unSubscribeOnDestroy(subscription);
        }
    }
}
