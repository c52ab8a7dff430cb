/*
 * Handles the confirmation-code step of sign-up: signUpCode sends the entered code with the user
 * id, resendConfirmCodeUser asks for a new code, and logOut, setPhoneInfo and onErrorCancel adjust
 * the screen. Each request method shows progress, rejects empty input locally with a string
 * resource, and otherwise subscribes with callbacks on the main thread. Errors follow one pattern:
 * doOnError turns the HTTP error body into a message through AuthError and setError, and the error
 * callback shows getError(). The auth_token argument is used for the local check and for
 * AuthUtils.confirmCode, but neither request sends it.
 */
package ru.lorrenia.auth.mvp.presenters;

import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.app.AuthError;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.mvp.common.AuthUtils;
import ru.lorrenia.auth.mvp.model.User;
import ru.lorrenia.auth.mvp.model.gson.GsonCreateUser;
import ru.lorrenia.auth.mvp.model.gson.GsonUserProfile;
import ru.lorrenia.auth.mvp.views.SignUpCodeView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@InjectViewState
public class SignUpCodePresenter extends BaseAuthPresenter<SignUpCodeView> {

    /**
     * Injection must run here, before signUpCode or resendConfirmCodeUser, since both read
     * mAuthService.
     */
    public SignUpCodePresenter() {
        App.getAppComponent().inject(this);
    }

    public void signUpCode(String code, String user_id, final String auth_token) {
        getViewState().showProgress();

        // TextUtils.isEmpty treats both null and "" as empty; then no request is made, the view
        // gets the empty_code message, and progress is hidden again.
        if (TextUtils.isEmpty(code)) {
            getViewState().showErrorFromCode(R.string.empty_code);
            getViewState().hideProgress();
        } else {
            Observable<GsonUserProfile> gsonUser =
                    mAuthService.getConfirmCode(code, user_id)
                            .doOnNext(new Action1<GsonUserProfile>() {
                                @Override
                                public void call(GsonUserProfile user) {
                                }
                            })
                            .doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    try {
                                        // Any exception here, including a throwable that is not an
                                        // HttpException, is caught and only logged, so setError is
                                        // skipped.
                                        String res = ((HttpException) throwable).response().errorBody().string();
                                        setError(AuthError.getMessage(res));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

            Subscription subscription =
                    gsonUser
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GsonUserProfile>() {
                                @Override
                                public void call(GsonUserProfile gsonCreateUser) {
                                    // Progress is hidden first on every successful response,
                                    // whatever its content.
                                    getViewState().hideProgress();

                                    // The view's signUpCode runs only when the response has users
                                    // and AuthUtils.confirmCode accepts it with auth_token; a null
                                    // users field or a false result leaves the screen with no
                                    // further message.
                                    if (gsonCreateUser.users != null) {
                                        if (AuthUtils.confirmCode(gsonCreateUser, auth_token)) {
                                            getViewState().signUpCode();
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    getViewState().hideProgress();
                                    getViewState().showError(getError());
                                }
                            });

            unSubscribeOnDestroy(subscription);
        }
    }

    public void resendConfirmCodeUser(String user_id, final String auth_token) {
        getViewState().showProgress();

        // Only auth_token is checked for emptiness; user_id is sent as given and is not checked.
        if (TextUtils.isEmpty(auth_token)) {
            getViewState().showErrorFromCode(R.string.auth_token_error);
            getViewState().hideProgress();
        } else {
            Observable<GsonCreateUser> gsonUser =
                    mAuthService.resendConfirmCodeUser(user_id)
                            .doOnNext(new Action1<GsonCreateUser>() {
                                @Override
                                public void call(GsonCreateUser user) {
                                }
                            })
                            .doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    try {
                                        String res = ((HttpException) throwable).response().errorBody().string();
                                        setError(AuthError.getMessage(res));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

            Subscription subscription =
                    gsonUser
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GsonCreateUser>() {
                                @Override
                                public void call(GsonCreateUser gsonCreateUser) {
                                    getViewState().hideProgress();

                                    // A response with users means the code was resent. Otherwise
                                    // the first entry of errors is shown, preferring its data over
                                    // its message, which requires a non-empty errors array; with
                                    // neither users nor errors, only progress is hidden.
                                    if (gsonCreateUser.getUsers() != null) {
                                        getViewState().successResend();
                                    } else if (gsonCreateUser.errors != null){
                                        if (gsonCreateUser.errors.errors[0].getData() != null) {
                                            getViewState().showError(gsonCreateUser.errors.errors[0].getData());
                                        } else {
                                            getViewState().showError(gsonCreateUser.errors.errors[0].getMessage());
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    getViewState().hideProgress();
                                    getViewState().showError(getError());
                                }
                            });

            unSubscribeOnDestroy(subscription);
        }
    }

    /**
     * Logs out through AuthManager and then calls the same signUpCode view method that a
     * successful confirmation uses.
     */
    public void logOut() {
        AuthManager.logOut();
        getViewState().signUpCode();
    }

    public void setPhoneInfo() {
        User user = AuthManager.getUser();
        // Requires AuthManager.getUser() to return a user, whose login fills the placeholder of
        // the sign_up_code_info string.
        getViewState().showInfo(String.format(App.getContext().getString(R.string.sign_up_code_info), user.getLogin()));
    }
    /**
     * Only hides the error currently shown by the view.
     */
    public void onErrorCancel() {
        getViewState().hideError();
    }
}
