/*
 * Base presenter for profile edit screens. Subclasses connect their view by implementing
 * initFields and the show and hide hooks, while this class reads and uploads the shared
 * ProfileManagerKtl snapshot. loadProfile passes the current snapshot to initFields. uploadProfile
 * sends the snapshot through mProfileService, keyed by the user's id, and stores the first profile
 * from the response back in ProfileManagerKtl before calling showSuccessChangedProfile.
 * cancelEdition asks ProfileManagerKtl to create a new snapshot.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.MvpView;

import retrofit2.HttpException;

import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.di.AppError;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class EditProfilePresenter<View extends MvpView> extends BaseProfilePresenter<View> {

    protected abstract void initFields(ProfileKtl profile);

    protected abstract void hideProgress();

    protected abstract void showError(String message);

    protected abstract void showLostConnection();

    protected abstract void showProgress();

    protected abstract void showSuccessChangedProfile();

    public void loadProfile() {
        initFields(ProfileManagerKtl.INSTANCE.getSnapshot());
    }

    private ProfileKtl getLocalProfile () {
        ProfileKtl localProfile = ProfileManagerKtl.INSTANCE.getSnapshot();
        // A district whose id is null is removed before upload, so a title is never sent without
        // its id.
        if (localProfile.getPersonal() != null && localProfile.getPersonal().getDistrict() != null && localProfile.getPersonal().getDistrict().getId() == null) {
            localProfile.getPersonal().setDistrict(null);
        }
        return  localProfile;
    }

    public void uploadProfile() {
        // The user id is sent as the sync token, so AuthManager.getUser() must be non-null.
        String syncToken = AuthManager.getUser().getUserId();
        showProgress();
        // The error hook below reaches the view, so it runs on the main thread.
        Observable<GsonProfileKtl> changeTransaction = mProfileService.changeProfile(getLocalProfile(), syncToken)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<GsonProfileKtl>() {
                    @Override
                    public void call(GsonProfileKtl gson) {
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // When AppError.isConnected is true, the message text decides: "400" shows
                        // a fixed invalid-profile text, "500" shows the server's error body parsed
                        // by AppError.getMessageOld, and anything else shows lost connection.
                        // Otherwise only the lost-connection flag is set. These are substring
                        // matches, so "HTTP 500 Internal Server Error" takes the 500 branch.
                        if (AppError.isConnected(throwable)) {
                            if (throwable.getMessage().contains("400")) {
                                showError("Профиль некорректный");
                            } else if (throwable.getMessage().contains("500")) {
                                // The cast assumes a retrofit HttpException. A failed cast or body
                                // read is caught and only printed, so no message appears.
                                try {
                                    String error = ((HttpException) throwable).response()
                                            .errorBody().string();
                                    showError(AppError.getMessageOld(error));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showLostConnection();
                            }
                        } else {
                            setConnectionIsLost(true);
                        }
                    }
                });


        Subscription subscription = changeTransaction
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonProfileKtl>() {
                               @Override
                               public void call(GsonProfileKtl response) {
                                   // Progress is hidden before the profile is stored. Storing
                                   // comes before showSuccessChangedProfile, which in the personal
                                   // presenter reads the photo back from ProfileManagerKtl.
                                   if (response != null) {
                                       hideProgress();
                                       // Only the first profile in the response is kept, so the
                                       // list must hold at least one entry.
                                       ProfileManagerKtl.INSTANCE.setProfile(response.getProfiles().get(0));
                                       showSuccessChangedProfile();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Runs after the doOnError hook, so the flag that hook set is
                                // already visible here.
                                hideProgress();
                                if (isConnectionIsLost()) {
                                    showLostConnection();
                                }
                            }
                        }
                );
        unSubscribeOnDestroy(subscription);
    }

    public void cancelEdition() {
        ProfileManagerKtl.INSTANCE.createSnapshot();
    }
}
