/*
 * Requests a recovery code for the entered input through the auth service and reports the outcome
 * to the view as text plus a color resource. Empty input is rejected without a request. Otherwise
 * doOnError turns the HTTP error body into a stored message, and the main-thread callbacks show
 * either a fixed success string or the error text.
 */
package ru.lorrenia.auth.mvp.presenters;

import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.app.AuthError;
import ru.lorrenia.auth.mvp.model.gson.GsonRecoverPassword;
import ru.lorrenia.auth.mvp.views.RecoverPasswordView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Presenter for requesting a password recovery code.
 */

@InjectViewState
public class RecoverPasswordPresenter extends BaseAuthPresenter<RecoverPasswordView> {

    /**
     * Injects fields in the constructor so mAuthService exists before sendRestorePassword runs.
     */
    public RecoverPasswordPresenter() {
        App.getAppComponent().inject(this);
    }

    public void sendRestorePassword(String input) {
        getViewState().showProgress();

        // Empty input never reaches the service, and the progress shown just above is hidden again
        // here.
        if (TextUtils.isEmpty(input)) {
            getViewState().showError(R.string.empty_phone_email, null);
            getViewState().hideProgress();
        } else {
            Observable<GsonRecoverPassword> authObservable = mAuthService.sendRestorePassword(input)
                    .doOnNext(new Action1<GsonRecoverPassword>() {
                        @Override
                        public void call(final GsonRecoverPassword gsonRecoverPassword) {
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A non-HTTP throwable makes the cast throw, which is caught and
                            // logged; the error callback still runs afterward.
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
                    .subscribe(new Action1<GsonRecoverPassword>() {
                                   @Override
                                   public void call(GsonRecoverPassword gsonRecoverPassword) {
                                       getViewState().hideProgress();
                                       // The success text comes from app resources; the response
                                       // object itself is not read.
                                       getViewState().showInfo(App.getAppResources().getString(R.string.bp_success_code), R.color.recover_success);
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    getViewState().hideProgress();
                                    // Falls back to the throwable's own message when getError is
                                    // empty, for example when the cast to HttpException failed and
                                    // nothing was stored.
                                    if (TextUtils.isEmpty(getError()))
                                        getViewState().showInfo(throwable.getMessage(),R.color.bp_disabled_day);
                                    else getViewState().showInfo(getError(),R.color.bp_disabled_day);
                                }
                            });
            // The base presenter keeps the subscription after this method returns.
            unSubscribeOnDestroy(subscription);
        }
    }
}
