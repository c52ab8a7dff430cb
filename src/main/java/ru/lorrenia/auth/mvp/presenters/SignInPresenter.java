/*
 * Drives sign-in: it hands the last used login to the view, validates login and password locally,
 * then calls the auth service and passes the returned token to the view. Unlike the recovery
 * presenters, errors are parsed in the subscriber's error callback rather than in doOnError. When
 * AppError.isConnected accepts the throwable, the HTTP error body goes through
 * AppError.getMessageClear and is shown; otherwise an empty message is shown.
 */
package ru.lorrenia.auth.mvp.presenters;

import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.mvp.model.gson.GsonAuth;
import ru.lorrenia.auth.mvp.views.SignInView;
import ru.lorrenia.di.AppError;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter for the sign-in screen. Authorization logic code here
 */

@InjectViewState
public class SignInPresenter extends BaseAuthPresenter<SignInView> {

    /**
     * Injection in the constructor sets mAuthService before signIn can be called.
     */
    public SignInPresenter() {
        App.getAppComponent().inject(this);
    }

    public void getLastLogin() {
        // The stored last login is passed to the view unchanged.
        String lastLogin = AuthManager.getLastLogin();
        getViewState().setLastLogin(lastLogin);
    }

    public void signIn(String login, String password) {
        Integer loginError = null;
        Integer passwordError = null;

        // Both values are still null here, so this call clears field errors left from an earlier
        // attempt.
        getViewState().showError(loginError, passwordError);

        // The two fields are checked independently, so an empty login and an empty password
        // produce both errors at once.
        if (TextUtils.isEmpty(login))
            loginError = R.string.signin_login_error;

        if (TextUtils.isEmpty(password))
            passwordError = R.string.signin_password_error;

        if (loginError == null && passwordError == null) {
            getViewState().showProgress();

            // The doOnNext and doOnError steps here pass items through without acting on them; all
            // handling happens in the subscriber.
            Observable<GsonAuth> authObservable = mAuthService.signIn(login, password)
                    .doOnNext(gsonAuth -> {
                    })
                    .doOnError(throwable -> {
                    });

            Subscription subscription = authObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(gsonAuth -> {
                                // Only a non-null response reaches successSignIn, and getToken
                                // reads the first auth entry.
                                if (gsonAuth != null) {
                                    String token = gsonAuth.getToken();
                                    getViewState().successSignIn(token);
                                }
                            },
                            throwable -> {
                                if (AppError.isConnected(throwable)) {
                                    try {
                                        HttpException error = (HttpException) throwable;
                                        String msg = error.response().errorBody().string();
                                        // setError runs before showError(getError()), so the
                                        // parsed message is the one shown. If the cast or body
                                        // read throws, the exception is logged and the view still
                                        // receives getError's current value.
                                        setError(AppError.getMessageClear(msg));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    getViewState().hideProgress();
                                    getViewState().showError(getError());
                                } else {
                                    getViewState().hideProgress();
                                    // An empty string is shown when isConnected rejects the
                                    // throwable.
                                    getViewState().showError("");
                                }
                            });
            unSubscribeOnDestroy(subscription);
        } else {
            // Shows the collected validation errors; progress was never shown on this path.
            getViewState().showError(loginError, passwordError);
        }
    }

    /**
     * Asks the view to drop any displayed error.
     */
    public void onErrorCancel() {
        // Отсутствие ошибок
        getViewState().hideError();
    }
}
