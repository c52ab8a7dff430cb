/*
 * Fetches the user's own profile at start-up and picks which profile screen the view opens.
 * loadProfile shows progress and asks the service. On success it stores the first profile in
 * ProfileManagerKtl and lets the manager's start-screen flag choose between the first screen and
 * the full version. On failure, doOnError runs before the error callback, so an HTTP error body is
 * saved with setError before getError is shown to the view.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;

import retrofit2.HttpException;
import retrofit2.Response;

import ru.lorrenia.App;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.views.ProfileCheckView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@InjectViewState
public class ProfileCheckPresenter extends BaseProfilePresenter<ProfileCheckView> {
    public ProfileCheckPresenter() {
        App.getAppComponent().inject(this);
    }

    public void loadProfile() {
        getViewState().showProgress();
        Observable<GsonProfileKtl> profile = mProfileService.getProfileSelf()
                .doOnNext(
                        gsonProfiles -> {
                        }
                )
                .doOnError(
                        throwable -> {
                            // Only an HTTP error with a body supplies text. Any other throwable
                            // fails the cast, is caught and printed, and getError keeps whatever
                            // value it had before.
                            try {
                                HttpException httpError = (HttpException) throwable;
                                Response response = httpError.response();
                                String jsonErrorString = response.errorBody().string();
                                setError(jsonErrorString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                );

        // There is no subscribeOn, so the request runs on whatever thread the service's Observable
        // uses. Results come back on the main thread.
        Subscription subscription = profile.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        gsonProfiles ->
                        {
                            // Progress is hidden only for a non-null answer. The first profile is
                            // used, and an empty list makes get(0) throw.
                            if (gsonProfiles != null) {
                                getViewState().hideProgress();
                                // The profile is stored before onLoadingSuccess asks the manager
                                // about the start screen, so any check based on the profile sees
                                // the new one.
                                ProfileManagerKtl.INSTANCE.setProfile(gsonProfiles.getProfiles().get(0));
                                onLoadingSuccess(gsonProfiles.getProfiles().get(0));
                            }
                        },
                        exception -> {
                            getViewState().hideProgress();
                            getViewState().showError(getError());
                        }
                );
        unSubscribeOnDestroy(subscription);
    }

    /**
     * The choice comes from ProfileManagerKtl.isNeedStartScreen: true opens the first profile
     * screen, false opens the full version.
     */
    private void onLoadingSuccess(ProfileKtl profile) {
        if(ProfileManagerKtl.INSTANCE.isNeedStartScreen()){
            getViewState().showProfileFirstScreen();
        } else {
            getViewState().showFullVersion();
        }
    }
}
