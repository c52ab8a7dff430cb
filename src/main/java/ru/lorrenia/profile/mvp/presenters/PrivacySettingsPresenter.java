/*
 * Shows the profile's privacy state and toggles its hidden flag. loadProfile uses the
 * ProfileManagerKtl snapshot when it has an id. Otherwise getProfileFromApi fetches the user's own
 * profile, stores the first entry in ProfileManagerKtl and shows it. changePrivacy sets the hidden
 * flag on the snapshot and uploads through the parent class. The status overrides forward the
 * parent's callbacks to the view state.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.text.TextUtils;
import android.util.Log;

import com.arellomobile.mvp.InjectViewState;

import ru.lorrenia.App;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.views.PrivacySettingsView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@InjectViewState
public class PrivacySettingsPresenter extends EditProfilePresenter<PrivacySettingsView> {

    public PrivacySettingsPresenter() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void loadProfile() {
        ProfileKtl localProfile = ProfileManagerKtl.INSTANCE.getSnapshot();
        // A null snapshot, or one with an empty id, counts as not loaded yet and triggers a
        // network fetch.
        if (localProfile == null || TextUtils.isEmpty(localProfile.getId())) {
            getProfileFromApi();
        } else {
            initFields(localProfile);
        }
    }

    @Override
    protected void initFields(ProfileKtl profile) {
        getViewState().showInfo(profile);
    }

    @Override
    protected void showSuccessChangedProfile() {
        getViewState().showSuccessChangedProfile();
    }

    @Override
    protected void showError(String error) {
        getViewState().showError(error);
    }

    @Override
    protected void showLostConnection() {
        getViewState().showLostConnection();
    }

    @Override
    protected void showProgress() {
        getViewState().showProgress();
    }

    @Override
    protected void hideProgress() {
        getViewState().hideProgress();
    }

    /**
     * The cached path and the fetched path both end here, so the view is filled the same way.
     */
    protected void onLoadingSuccess(ProfileKtl profile) {
        initFields(profile);
    }

    /**
     * Works on the snapshot, so it expects a profile to be loaded already. The flag is sent as
     * part of a full profile upload.
     */
    public void changePrivacy(boolean state) {
        ProfileKtl stateProfile = ProfileManagerKtl.INSTANCE.getSnapshot();
        stateProfile.setHidden(state);
        uploadProfile();
    }

    /**
     * Checks the snapshot again, so a direct call that finds a usable cached profile skips the
     * network.
     */
    private void getProfileFromApi() {
        ProfileKtl localProfile = ProfileManagerKtl.INSTANCE.getSnapshot();
        if (localProfile == null || TextUtils.isEmpty(localProfile.getId())) {
            showProgress();
            // The error hook and the error callback both call loadingError, on the main thread, so
            // a failure reaches the view twice, first with the raw message.
            Observable<GsonProfileKtl> profile = mProfileService.getProfileSelf()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(
                            gsonProfiles -> Log.d("GetProfile", "Success")
                    )
                    .doOnError(
                            throwable -> getViewState().loadingError(throwable.getMessage())
                    );

            // Results arrive on the main thread, where the view and ProfileManagerKtl are updated.
            Subscription subscription = profile
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            gsonProfiles -> {
                                // A null answer leaves the progress shown. Only the first profile
                                // is used, and an empty profile list makes get(0) throw.
                                if (gsonProfiles != null) {
                                    hideProgress();
                                    ProfileManagerKtl.INSTANCE.setProfile(gsonProfiles.getProfiles().get(0));
                                    onLoadingSuccess(gsonProfiles.getProfiles().get(0));
                                }
                            },
                            exception -> {
                                hideProgress();
                                // getError is inherited from the parent class. Nothing in this
                                // presenter sets it.
                                getViewState().loadingError(getError());
                            }
                    );
            // Registered so the parent class can cancel the request when the presenter is
            // destroyed.
            unSubscribeOnDestroy(subscription);
        } else {
            onLoadingSuccess(localProfile);
        }
    }
}
