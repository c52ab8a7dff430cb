/*
 * Handles the first sign-up step: validateSignUp checks the entered login locally and, when it is
 * non-empty, shows progress and asks the view to proceed, while signUp sends the create-user
 * request and reports success or a server error. Progress shown in validateSignUp is hidden only
 * by signUp's callbacks, because signUp never shows progress itself.
 */
package ru.lorrenia.auth.mvp.presenters;

import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.app.AuthError;
import ru.lorrenia.auth.mvp.common.AuthUtils;
import ru.lorrenia.auth.mvp.model.gson.GsonCreateUser;
import ru.lorrenia.auth.mvp.views.SignUpView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@InjectViewState
public class SignUpPresenter extends BaseAuthPresenter<SignUpView> {

    public SignUpPresenter() {
        App.getAppComponent().inject(this);
    }

    public void validateSignUp(String email) {
        Integer email_error = null;
        // Any earlier login error is first cleared by passing null, then set to empty_phone if the
        // field is empty, meaning null or "".
        getViewState().showErrorLogin(email_error);

        if (TextUtils.isEmpty(email)) {
            email_error = R.string.empty_phone;
        }

        if (email_error != null) {
            getViewState().showErrorLogin(email_error);
        } else {
            // Progress shown here is hidden later by signUp's callbacks.
            getViewState().showProgress();
            getViewState().signUp();
        }
    }

    public void signUp(String email) {
        // doOnError parses the HTTP error body with AuthError into setError before the error
        // callback shows getError(); any exception while doing so, including a non-HTTP throwable,
        // is only logged.
        Observable<GsonCreateUser> gsonUser =
                mAuthService.createUser(email, 1219)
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

                                // With users present, successSignUp is shown only if
                                // AuthUtils.signUp accepts the response and email. Otherwise the
                                // first server error is shown, preferring its data over its
                                // message, which needs a non-empty errors array.
                                if (gsonCreateUser.getUsers() != null) {
                                    if (AuthUtils.signUp(gsonCreateUser, email))
                                    getViewState().successSignUp();
                                } else {
                                    if (gsonCreateUser.errors != null) {
                                        if (gsonCreateUser.errors.errors[0].getData() != null) {
                                            getViewState().showError(gsonCreateUser.errors.errors[0].getData());
                                        } else {
                                            getViewState().showError(gsonCreateUser.errors.errors[0].getMessage());
                                        }
                                    } else {
                                        // The cast selects the String overload of showError for a
                                        // null message when the response has neither users nor
                                        // errors.
                                        getViewState().showError((String) null);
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

    /**
     * Only hides the error currently shown by the view.
     */
    public void onErrorCancel() {
        getViewState().hideError();
    }
}
