/*
 * Presenter for the personal-data edit screen: it reads and writes the personal section, photo and
 * education level of the shared ProfileManagerKtl snapshot, and mirrors each change on the view.
 * The setters here only change the snapshot. Nothing goes to the server until checkAndSave calls
 * the inherited uploadProfile. On success, that path saves the photo URL through AuthUtils and
 * sends a local broadcast. Two RxJava chains deliver their results on the main thread: a geo
 * lookup that decides whether the district picker is shown, and a bitmap resize that writes a JPEG
 * to app-private storage.
 */
package ru.lorrenia.profile.mvp.presenters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.mvp.common.AuthUtils;
import ru.lorrenia.io.gson.GsonGeo;
import ru.lorrenia.io.model.City;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.EducationLevelKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonFiles;
import ru.lorrenia.profile.mvp.model.gson.PhotoKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.TiIdStringKtl;
import ru.lorrenia.profile.mvp.model.parcelable.LevelEducationParcelable;
import ru.lorrenia.profile.mvp.views.EditProfilePersonalView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@InjectViewState
public class EditProfilePersonalPresenter extends EditProfilePresenter<EditProfilePersonalView> {

    /**
     * One fixed name in the app's files directory, so each resize overwrites the file left by the
     * previous one.
     */
    private static final String TEMP_FILE = "TmpFileProfile.jpg";

    public EditProfilePersonalPresenter() {
        App.getAppComponent().inject(this);
    }

    @Override
    protected void initFields(ProfileKtl profile) {
        // Order on load: photo and text fields first, then both search views, then the birthday
        // picker, then a district lookup when the city has an id, and the education label last.
        showPhoto(profile.getPhoto());
        showPersonalInfo(profile);
        initCitySearchView();
        initDistrictSearchView();
        // setLocalBirthdayDate writes the birthday back unchanged and then builds the picker, so
        // the picker is set up only when a personal section exists.
        if (profile.getPersonal() != null) {
            setLocalBirthdayDate(profile.getPersonal().getBirthday());
        }
        if (profile.getPersonal() != null && profile.getPersonal().getCity() != null && !TextUtils.isEmpty(profile.getPersonal().getCity().getId())) {
            getHasDistricts(profile.getPersonal().getCity().getId());
        }
        initLevelEducation();
    }

    @Override
    protected void showSuccessChangedProfile() {
        // Read after uploadProfile has stored the server response in ProfileManagerKtl. No photo
        // means AuthUtils is given null.
        ProfileKtl localProfile = ProfileManagerKtl.INSTANCE.getSnapshot();
        if (localProfile.getPhoto() != null) {
            AuthUtils.saveUserPhoto(ProfileManagerKtl.INSTANCE.getSnapshot().getPhoto().getUrl());
        } else {
            AuthUtils.saveUserPhoto(null);
        }
        sendPhotoChangedBroadcast();
        getViewState().showSuccessChangedProfile();
    }

    @Override
    protected void showError(String message) {
        getViewState().showError(message);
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

    private void showPhoto(PhotoKtl photo) {
        getViewState().showPhoto(photo);
    }

    private void showPersonalInfo(ProfileKtl profile) {
        getViewState().showPersonalInfo(profile);
    }

    private void initCitySearchView() {
        getViewState().initCitySearchView();
    }

    private void initBirthdayPicker() {
        // Needs a non-null personal section, because it reads the birthday straight from
        // getPersonal().
        getViewState().initBirthdayViewsAndPicker(ProfileManagerKtl.INSTANCE.getSnapshot().getPersonal().getBirthday());
    }

    private void initDistrictSearchView() {
        getViewState().initDistrictSearchView();
    }

    private void initLevelEducation() {
        // With no level set, the label falls back to the education_incomplete_secondary string.
        if (ProfileManagerKtl.INSTANCE.getSnapshot().getEducation_level() != null) {
            getViewState().setLevelEducation(ProfileManagerKtl.INSTANCE.getSnapshot().getEducation_level().getTitle());
        } else {
            getViewState().setLevelEducation(App.getAppResources().getString(R.string.education_incomplete_secondary));
        }
    }

    public void setNewPersonalCityAndShow(City city) {
        // isCityChanged is passed only the new name. When it reports a change, the district text
        // and the stored district are both cleared, so no district from the previous city remains.
        if (ProfileManagerKtl.INSTANCE.isCityChanged(city.getName())) {
            getViewState().setDistrictText("");
            ProfileManagerKtl.INSTANCE.getSnapshot().getPersonal().setDistrict(null);
        }
        // Here the district picker's visibility follows the chosen city's own flag; on load,
        // initFields gets it from a geo lookup instead.
        if (city.getHasDistricts()) {
            getViewState().showDistricts();
        } else {
            getViewState().hideDistricts();
        }
        // The numeric identifier is stored as a string id, so identifier 42 becomes "42".
        ProfileManagerKtl.INSTANCE.getSnapshot().getPersonal().setCity(new CityKtl(String.valueOf(city.getIdentifier()), city.getName()));
        getViewState().setCityText(city.getName());
    }

    public void setNewPersonalDistrictAndShow(String districId, String districtTitle) {
        ProfileKtl localProfile = ProfileManagerKtl.INSTANCE.getSnapshot();
        // Replaces any earlier district. If districId is null, getLocalProfile drops this district
        // before upload.
        localProfile.getPersonal().setDistrict(new TiIdStringKtl(districId, districtTitle));
        getViewState().setDistrictText(districtTitle);
    }

    public CityKtl getLocalPersonalCity() {

        // This getter and the next two assume getPersonal() is non-null.
        return ProfileManagerKtl.INSTANCE.getSnapshot().getPersonal().getCity();
    }

    public TiIdStringKtl getLocalPersonalDistrict() {
        return ProfileManagerKtl.INSTANCE.getSnapshot().getPersonal().getDistrict();
    }

    public String getLocalBirthdayDate() {
        return  ProfileManagerKtl.INSTANCE.getSnapshot().getPersonal().getBirthday();
    }

    public void setLocalBirthdayDate(String curDate) {
        // The picker is rebuilt from the snapshot right after the write, so it shows the value
        // just set.
        ProfileManagerKtl.INSTANCE.getSnapshot().getPersonal().setBirthday(curDate);
        initBirthdayPicker();
    }

    public void setLocalPhoto(GsonFiles files) {
        // Only the first entry of files.files is used, so a non-null list must hold at least one
        // entry. A null response or list stores an empty PhotoKtl rather than null, so
        // showSuccessChangedProfile then takes its non-null branch.
        if (files != null && files.files != null) {
           ProfileManagerKtl.INSTANCE.getSnapshot().setPhoto(new PhotoKtl(files.files.get(0).id, files.files.get(0).url, null));
        } else {
            ProfileManagerKtl.INSTANCE.getSnapshot().setPhoto(new PhotoKtl());
        }
        showPhoto(ProfileManagerKtl.INSTANCE.getSnapshot().getPhoto());
    }

    public PhotoKtl getLocalPhoto() {
        return ProfileManagerKtl.INSTANCE.getSnapshot().getPhoto();
    }

    /**
     * Looks up the geo entry with this id. The district picker is shown only when the first geo
     * item has at least one district. Example: districts of length 3 shows it; length 0, an empty
     * geo list or a null result hides it. items.getGeo() must be non-null whenever items is.
     */
    private void getHasDistricts(String fatherId) {
        // The error hook below reaches the view, so it runs on the main thread.
        Observable<GsonGeo> observable = mGeoService.getGeoById(fatherId)
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<GsonGeo>() {
            @Override
            public void call(GsonGeo gsonGeo) {
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                getViewState().hideDistricts();
            }
        });
        Subscription subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonGeo>() {
                    @Override
                    public void call(GsonGeo items) {
                        if (items != null && items.getGeo().size() > 0) {
                            if (items.getGeo().get(0).districts.length > 0) {
                                getViewState().showDistricts();

                            } else {
                                getViewState().hideDistricts();
                            }
                        } else {

                            getViewState().hideDistricts();
                        }
                    }
                }, new Action1<Throwable>() {
                    // Failures are handled by the doOnError hook above, which hides the picker.
                    // This empty callback only stops RxJava from throwing
                    // OnErrorNotImplementedException.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        unSubscribeOnDestroy(subscription);
    }

    /**
     * Resizing runs on a new thread and the result is delivered on the main thread; an error ends
     * the photo progress, so Save is enabled again.
     */
    public void getResizedPhoto(Bitmap bitmap) {
        // onNext below only passes the file to showResizedPhoto and does not call
        // hidePhotoProgress; that call happens only in onError.
        getViewState().showPhotoProgress();
        Subscriber<File> subscriber = new Subscriber<File>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getViewState().hidePhotoProgress();
            }

            @Override
            public void onNext(File file) {
             getViewState().showResizedPhoto(file);
            }
        };
        createResizePhotoObservable(bitmap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    private Observable createResizePhotoObservable(final Bitmap bitmap) {
        // Emits exactly one value and then completes. That value is null when the bitmap is null,
        // and the null reaches showResizedPhoto.
        return Observable.unsafeCreate(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                subscriber.onNext(getDataResizePhoto(bitmap));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Bitmaps of 5.12E07 bytes or more have both sides scaled by x = 5.12E07 / byteCount, so the
     * side ratio is kept. Example: a 4000x8000 bitmap at 4 bytes/pixel is 1.28E08 bytes, so
     * x=0.4, width=4000*0.4=1600 and height=8000*0.4=3200.
     */
    private File getDataResizePhoto(Bitmap bitmap) {
        File photoFile = null;
        // A null bitmap returns a null file without touching storage.
        if (bitmap != null) {
            double hv = bitmap.getHeight();
            double wv = bitmap.getWidth();
            double a = bitmap.getByteCount();
            if (a>=5.12E07) {
                double x=5.12E07/a;
                wv=wv*x;//пропорцианально уменьшаем ширину
                hv=hv*x;//пропорцианально уменьшаем высоту
            }
            try {
                // The int casts drop the fraction, so a scaled width of 1600.7 becomes 1600.
                saveBitmap(App.getContext(), TEMP_FILE, Bitmap.createScaledBitmap(bitmap, (int) wv, (int) hv, false));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Built with getFilesDir because openFileOutput writes into that same directory.
            photoFile = new File(App.getContext().getFilesDir(), TEMP_FILE);
        }
        return photoFile;
    }

    private void saveBitmap(Context context, String fileName, Bitmap bmp) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG at quality 90. The whole image is compressed into memory before anything is written
        // to a file.
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        saveImageInternalStorage(context, fileName, bos.toByteArray());
    }

    private void saveImageInternalStorage(Context context, String fileName, byte[] bytes) throws IOException {
        if (bytes == null ) throw new IOException("bytes is null");
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE creates or replaces the file and limits access to this app.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(bytes, 0, bytes.length);
            fos.flush();
        } finally {
            // Closing in finally releases the stream even when write or flush throws; the
            // IOException still reaches the caller.
            if(fos != null) {
                fos.close();
            }
        }
    }

    private void sendPhotoChangedBroadcast() {
        // Receivers match on this exact action string. The intent carries no extras.
        final Intent intent = new Intent("ru.lorrenia.navigation.activity.change.photo.broadcast");
       App.sendLocalBroadcast(intent);
    }

    /**
     * With no level set, 388 is given, the level whose label initLevelEducation then shows.
     */
    public int getEducationLevel() {
        EducationLevelKtl educationLevel = ProfileManagerKtl.INSTANCE.getSnapshot().getEducation_level();
        return educationLevel != null && educationLevel.getId() != null ? educationLevel.getId() : 388;
    }

    public void setEducationLevel(LevelEducationParcelable result) {
        // The level and its label are replaced only when no level is set or the picked id differs.
        // Example: stored id 5 with picked id 5 leaves both unchanged.
        if (ProfileManagerKtl.INSTANCE.getSnapshot().getEducation_level() == null
                || ProfileManagerKtl.INSTANCE.getSnapshot().getEducation_level().getId() != result.getLevelId()) {
            ProfileManagerKtl.INSTANCE.getSnapshot().setEducation_level(new EducationLevelKtl(result.getLevelId(), result.getLevelTitle()));
            getViewState().setLevelEducation(ProfileManagerKtl.INSTANCE.getSnapshot().getEducation_level().getTitle());
        }
    }

    public void checkAndSave() {
        // Refuses to save, showing the required-fields message, when ProfileManagerKtl still needs
        // the start screen or the city title is empty. getPersonal() and getCity() must be
        // non-null here.
        if (ProfileManagerKtl.INSTANCE.isNeedStartScreen() || TextUtils.isEmpty(ProfileManagerKtl.INSTANCE.getSnapshot().getPersonal().getCity().getTitle())) {
            getViewState().showError(App.getAppResources().getString(R.string.save_required_fields));
        } else {
            uploadProfile();
        }
    }
}
