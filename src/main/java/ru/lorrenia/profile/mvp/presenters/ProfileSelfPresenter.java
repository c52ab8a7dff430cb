/*
 * Loads the user's own profile for display and keeps the order in which empty profile sections are
 * offered. getProfileSelf fetches the profile, stores a copy in ProfileManagerKtl and shows the
 * original. onLoadingSuccess also saves the photo URL through AuthUtils and sends a local
 * broadcast announcing the photo change. updateEditedProfile reruns that display path on the
 * manager's snapshot, and skipWidget writes section positions into SharedPreferences before the
 * view reloads its widget.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.content.Intent;
import android.content.SharedPreferences;

import com.arellomobile.mvp.InjectViewState;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.auth.mvp.common.AuthUtils;
import ru.lorrenia.di.AppError;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.views.ProfileSelfView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@InjectViewState
public class ProfileSelfPresenter extends BaseProfilePresenter<ProfileSelfView> {
    public ProfileSelfPresenter() {
        App.getAppComponent().inject(this);
    }

    public void getProfileSelf(){
        // The view is sent a null error before each load, so it must accept a null message.
        getViewState().showError(null);
        getViewState().showProgress();
        final Observable<GsonProfileKtl> profileObservable =
                mProfileService
                        .getProfileSelf()
                        .doOnNext(new Action1<GsonProfileKtl>() {
                            @Override
                            public void call(GsonProfileKtl o) {

                            }
                        })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // When connected, the HTTP error body becomes the error text;
                                // otherwise the lost-connection flag is set for the error handler
                                // below. Any exception here, including a failed cast, is caught
                                // and printed.
                                if (AppError.isConnected(throwable)) {
                                    try {
                                        String error = ((HttpException) throwable).response()
                                                .errorBody()
                                                .string();
                                        setError(error);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    setConnectionIsLost(true);
                                }
                            }
                        });
        Subscription orderSubscription = profileObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonProfileKtl>() {
                    @Override
                    public void call(GsonProfileKtl gsonProfiles) {
                        if (gsonProfiles != null) {
                            getViewState().hideProgress();
                            // Only the first profile is used; an empty list throws. A copy is
                            // stored, so the edit screens start from what is shown while the lists
                            // the view hands to the snapshot stay apart from the stored profile.
                            ProfileManagerKtl.INSTANCE.setProfile(gsonProfiles.getProfiles().get(0).duplicate());
                            onLoadingSuccess(gsonProfiles.getProfiles().get(0));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getViewState().hideProgress();
                        // The flag set in doOnError decides between the server message and the
                        // lost-connection state.
                        if (!isConnectionIsLost()) {
                            getViewState().showError(getError());
                        } else {
                            getViewState().showConnectionLost();
                        }
                    }
                });
        unSubscribeOnDestroy(orderSubscription);
    }

    private void onLoadingSuccess(ProfileKtl gsonProfile){
        // For a non-null profile, the photo URL is saved, or cleared with null when there is no
        // photo, and the broadcast goes out even if the photo did not change.
        if(gsonProfile != null){
            if(gsonProfile.getPhoto() != null){
                AuthUtils.saveUserPhoto(gsonProfile.getPhoto().getUrl());
            } else {
                AuthUtils.saveUserPhoto(null);
            }
            sendPhotoChangedBroadcast();
        }
        // The view receives the profile even when it is null.
        getViewState().showProfileSelf(gsonProfile);
    }

    private void sendPhotoChangedBroadcast(){
        // Receivers must register for exactly this action string to hear about photo changes.
        Intent intentChangePhoto = new Intent("ru.lorrenia.navigation.activity.change.photo.broadcast");
        App.sendLocalBroadcast(intentChangePhoto);
    }

    public void updateEditedProfile(){
        // Shows the edited snapshot, so the photo is saved and broadcast again just as after a
        // load.
        onLoadingSuccess(ProfileManagerKtl.INSTANCE.getSnapshot());
    }

    /**
     * keyShared names the preferences file, opened with mode 0 (private). keyForSave is the
     * section being skipped. Example: skipping skill while educations is empty, courses is filled
     * and jobs is empty writes educations=1, then job=2, then skill=3.
     */
    public void skipWidget(String keyShared, String keyForSave){
        SharedPreferences prefs = App.getContext().getSharedPreferences(keyShared, 0);

        ProfileKtl profile = ProfileManagerKtl.INSTANCE.getSnapshot();
        // Positions start at 1, and order always holds the next free position.
        int order = 1;

        // Each following empty section gets the next position; the skipped one goes last
        switch (keyForSave){
            // Each case checks the other three sections in its own fixed order, and an empty list
            // counts the same as a null one.
            case "ru.lorrenia.key.edit.profile.skip.skill":
                if(profile.getEducations() == null || profile.getEducations().size() == 0){
                    // Each write uses its own editor with apply(), so the value is visible in
                    // memory at once and reaches disk asynchronously.
                    prefs.edit().putInt("ru.lorrenia.key.edit.profile.skip.educations", order).apply();
                    order++;
                }
                if(profile.getCourses() == null || profile.getCourses().size() == 0){
                    prefs.edit().putInt("ru.lorrenia.key.edit.profile.skip.courses", order).apply();
                    order++;
                }
                if(profile.getJobs() == null || profile.getJobs().size() == 0){
                    prefs.edit().putInt("ru.lorrenia.key.edit.profile.skip.job", order).apply();
                    order++;
                }
                break;

            case "ru.lorrenia.key.edit.profile.skip.educations":
                if(profile.getCourses() == null || profile.getCourses().size() == 0){
                    prefs.edit().putInt("ru.lorrenia.key.edit.profile.skip.courses", order).apply();
                    order++;
                }
                if(profile.getJobs() == null || profile.getJobs().size() == 0){
                    prefs.edit().putInt("ru.lorrenia.key.edit.profile.skip.job", order).apply();
                    order++;
                }
                if(profile.getSkills() == null || profile.getSkills().size() == 0){
                    prefs.edit().putInt("ru.lorrenia.key.edit.profile.skip.skill", order).apply();
                    order++;
                }
                break;

            case "ru.lorrenia.key.edit.profile.skip.job":
                if(profile.getSkills() == null || profile.getSkills().size() == 0){
                    prefs.edit().putInt("ru.lorrenia.key.edit.profile.skip.skill", order).apply();
                    order++;
                }
                if(profile.getEducations() == null || profile.getEducations().size() == 0){
                    prefs.edit().putInt("ru.lorrenia.key.edit.profile.skip.educations", order).apply();
                    order++;
                }
                if(profile.getCourses() == null || profile.getCourses().size() == 0){
                    prefs.edit().putInt("ru.lorrenia.key.edit.profile.skip.courses", order).apply();
                    order++;
                }
                break;

            case "ru.lorrenia.key.edit.profile.skip.courses":
                if(profile.getJobs() == null || profile.getJobs().size() == 0){
                    prefs.edit().putInt("ru.lorrenia.key.edit.profile.skip.job", order).apply();
                    order++;
                }
                if(profile.getSkills() == null || profile.getSkills().size() == 0){
                    prefs.edit().putInt("ru.lorrenia.key.edit.profile.skip.skill", order).apply();
                    order++;
                }
                if(profile.getEducations() == null || profile.getEducations().size() == 0){
                    prefs.edit().putInt("ru.lorrenia.key.edit.profile.skip.educations", order).apply();
                    order++;
                }
                break;

            // An unknown key writes no other section, so only that key is stored, with position 1.
            default:
                break;
        }

        // Written last, so the skipped section gets one more than the number of empty sections
        // found, which is the highest position used in this call.
        prefs.edit().putInt(keyForSave, order).apply();

        // The widget is reloaded from the same snapshot object that was checked above.
        getViewState().loadWidget(profile);
    }
}
