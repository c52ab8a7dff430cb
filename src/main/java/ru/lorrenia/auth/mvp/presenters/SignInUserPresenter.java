/*
 * Drives sign-in after a token is obtained: getUserProfile stores the token in AuthManager,
 * fetches the user profile, and then either reports a deactivated account or saves the auth data
 * and chains into loadProfile. loadProfile fetches the current profile, and onLoadingSuccess ends
 * the flow by hiding progress, passing the token and HR flag to the view and saving the photo URL.
 * Both requests handle errors the same way: doOnError turns the HTTP error body into a message
 * through AuthError and setError, and the subscriber's error callback, run on the main thread,
 * shows getError(). Progress shown in getUserProfile stays up across both requests until a
 * terminal callback hides it.
 */
package ru.lorrenia.auth.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;

import java.io.IOException;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.auth.app.AuthError;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.mvp.common.AuthUtils;
import ru.lorrenia.auth.mvp.model.gson.GsonUserProfile;
import ru.lorrenia.auth.mvp.views.SignInView;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@InjectViewState
public class SignInUserPresenter extends BaseAuthPresenter<SignInView> {

    /**
     * Component injection has to happen here, before any request method runs, because those
     * methods read mAuthService and mProfileService.
     */
    public SignInUserPresenter() {
        App.getAppComponent().inject(this);
    }

    public void getUserProfile(final String token) {
        // Progress is hidden only in a terminal branch: the blocked-user branch, either error
        // callback, or onLoadingSuccess.
        getViewState().showProgress();

        // записываем во временный токен приложения
        AuthManager.getInstance().setToken(token);

        // doOnError runs before the subscriber's error callback, so the message passed to setError
        // is in place before that callback reads getError().
        Observable<GsonUserProfile> userProfileObservable =
                mAuthService.userProfile()
                        .doOnNext(new Action1<GsonUserProfile>() {
                            @Override
                            public void call(GsonUserProfile gsonUser) {

                            }
                        })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                try {
                                    // Reads the raw error body of the HTTP response; only an
                                    // IOException from reading it is caught and logged, and in
                                    // that case setError is not called.
                                    String res = ((HttpException) throwable).response().errorBody().string();
                                    setError(AuthError.getMessage(res));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

        // observeOn moves both callbacks to the Android main thread, where the view state is
        // updated.
        Subscription subscription =
                userProfileObservable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<GsonUserProfile>() {
                            // Expects the response to hold at least one user with a non-null
                            // state. If the first user's state equals "deactivated", the flow ends
                            // with failureUserBlocked; any other value saves the auth data and
                            // continues.
                            @Override
                            public void call(GsonUserProfile gsonUserProfile) {

                                // проверяем если юзер в бане
                                if (gsonUserProfile.getUsers()[0].state.equals("deactivated")) {
                                    getViewState().hideProgress();
                                    getViewState().failureUserBlocked();
                                } else {
                                    // The token is read back from AuthManager, where
                                    // getUserProfile stored it, and saved with the profile;
                                    // progress stays shown because loadProfile's callbacks hide
                                    // it.
                                    AuthUtils.saveAuth(gsonUserProfile, AuthManager.getInstance().getToken());
                                    loadProfile();
                                }
                                // The temporary token is reset to an empty string in both branches
                                // once this response is handled.
                                AuthManager.getInstance().setToken("");
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the temporary token is cleared too, so every path
                                // through getUserProfile resets it.
                                AuthManager.getInstance().setToken("");
                                getViewState().hideProgress();
                                getViewState().showError(getError());
                            }
                        });

        // Hands the subscription to the base presenter's unSubscribeOnDestroy.
        unSubscribeOnDestroy(subscription);
    }

    /**
     * Called when the error is dismissed; it only hides the error and does not retry.
     */
    public void onErrorCancel() {
        getViewState().hideError();
    }

    // загружаем профиль текущего пользователя
    public void loadProfile() {
        // The error body is parsed into a message exactly as in getUserProfile, so the error
        // callback below shows the server's message when it could be read.
        Observable<GsonProfileKtl> gsonProfileObservable =
                mProfileService.getProfileSelf()
                        .doOnNext(new Action1<GsonProfileKtl>() {
                            @Override
                            public void call(GsonProfileKtl gsonProfile) {

                            }
                        })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                try {
                                    String res = ((HttpException) throwable).response().errorBody().string();
                                    setError(AuthError.getMessage(res));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

        Subscription subscription =
                gsonProfileObservable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<GsonProfileKtl>() {
                            @Override
                            public void call(GsonProfileKtl gsonProfiles) {
                                // A null response is skipped, so neither hideProgress nor success
                                // reaches the view; otherwise the first profile of the list is
                                // used, which requires a non-empty list.
                                if (gsonProfiles != null)
                                    onLoadingSuccess(gsonProfiles.getProfiles().get(0));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // As in the sign-in error path, the progress is hidden here.
                                getViewState().hideProgress();
                                getViewState().showError(getError());
                            }
                        });

        unSubscribeOnDestroy(subscription);
    }

    /**
     * Ends the sign-in flow: progress is hidden before successGetUserProfile receives the current
     * AuthManager token and the isUserHr flag.
     */
    private void onLoadingSuccess(ProfileKtl profile) {
        getViewState().hideProgress();
        getViewState().successGetUserProfile(AuthManager.getInstance().getToken(), AuthManager.isUserHr());
        // avaUrl stays null when the profile or its photo is missing, and saveUserPhoto is then
        // called with null.
        String avaUrl = null;
        if (profile != null && profile.getPhoto() != null)
            avaUrl = profile.getPhoto().getUrl();
        AuthUtils.saveUserPhoto(avaUrl);
    }
}
