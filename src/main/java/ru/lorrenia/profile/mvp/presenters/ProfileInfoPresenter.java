/*
 * Uploads a new profile photo and reports the outcome to the profile info view. loadProfilePhoto
 * sends the file through the profile service. On success, the returned files object goes to
 * showProfileNewSelfPhoto. On failure, a GsonFiles carrying only an error message is built and
 * passed to that same method, so the view handles both outcomes through one call.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;

import java.io.File;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.mvp.model.gson.GsonErrors;
import ru.lorrenia.profile.mvp.model.gson.GsonFiles;
import ru.lorrenia.profile.mvp.views.ProfileInfoView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@InjectViewState
public class ProfileInfoPresenter extends BaseProfilePresenter<ProfileInfoView> {
    public ProfileInfoPresenter() {
        App.getAppComponent().inject(this);
    }

    public void loadProfilePhoto(File involvedPhotoFile){
      final Observable<GsonFiles> profileObservable =
                mProfileService
                        .getUrlLoadFile(involvedPhotoFile)
                        .doOnNext(new Action1<GsonFiles>() {
                            @Override
                            public void call(GsonFiles o) {

                            }
                        })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // When the failure is an HTTP error, the server's error body is
                                // stored through setError. Any other throwable fails the cast and
                                // is only printed.
                                String error = null;
                                try {
                                    error = ((HttpException) throwable).response()
                                            .errorBody()
                                            .string();
                                    setError(error);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
        Subscription orderSubscription = profileObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonFiles>() {
                    @Override
                    public void call(GsonFiles gsonFiles) {
                        // A null result is ignored, and nothing reaches the view.
                        if (gsonFiles != null) {
                            getViewState().showProfileNewSelfPhoto(gsonFiles);
                        }
                    }
                }, new Action1<Throwable>() {
                    // A failed upload reaches the view as an answer carrying an error, which ends
                    // the photo progress.
                    @Override
                    public void call(Throwable throwable) {
                        GsonFiles failed = new GsonFiles();
                        failed.errors = new GsonErrors();
                        // The message is the generic try_later resource string, not the server's
                        // error text.
                        failed.errors.message = App.getAppResources().getString(R.string.try_later);
                        getViewState().showProfileNewSelfPhoto(failed);
                    }
                });
        unSubscribeOnDestroy(orderSubscription);
    }
}
