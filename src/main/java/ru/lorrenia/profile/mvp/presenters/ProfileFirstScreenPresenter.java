/*
 * Drives the first profile edit screen: personal data, contacts, city, education level and
 * birthday. loadProfile fetches the user's own profile, stores the first entry in
 * ProfileManagerKtl and passes it to initFields. initFields fills in missing personal, city and
 * education objects before handing them to the view. The city, birthday and education setters
 * write straight into the manager's snapshot, which ProfileSelfPresenter also reads. saveAll
 * either flags empty fields or calls uploadProfile from the parent.
 */
package ru.lorrenia.profile.mvp.presenters;

import com.arellomobile.mvp.InjectViewState;

import java.io.IOException;

import retrofit2.HttpException;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.di.AppError;
import ru.lorrenia.io.model.City;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.EducationLevelKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.PersonalKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.model.parcelable.LevelEducationParcelable;
import ru.lorrenia.profile.mvp.views.ProfileFirstScreenView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@InjectViewState
public class ProfileFirstScreenPresenter extends EditProfilePresenter<ProfileFirstScreenView>{
    public ProfileFirstScreenPresenter() {
        App.getAppComponent().inject(this);
    }

    @Override
    protected void initFields(final ProfileKtl gsonProfileData) {
        // Personal info and contacts are sent before the null checks below, so the view must
        // accept a profile whose personal part is still null.
        getViewState().showPersonalInfo(gsonProfileData);
        getViewState().showContacts(gsonProfileData);
        // Missing nested objects are created in place on the passed profile, so the city and
        // education views always receive a non-null object to bind.
        if (gsonProfileData.getPersonal() == null) {
            gsonProfileData.setPersonal(new PersonalKtl());
        }
        if (gsonProfileData.getPersonal().getCity() == null) {
            gsonProfileData.getPersonal().setCity(new CityKtl());
        }
        initCitySearchView(gsonProfileData.getPersonal().getCity());

        if (gsonProfileData.getEducation_level() == null) {
            gsonProfileData.setEducation_level(new EducationLevelKtl());
        }
        getViewState().initEducationLevelView(gsonProfileData.getEducation_level());
        // The birthday picker reads the manager's snapshot rather than gsonProfileData and calls
        // getPersonal() on it unchecked, so the snapshot's personal part must already exist here.
        initBirthdayPicker();
        if (gsonProfileData.getEducation_level() == null) {
            gsonProfileData.setEducation_level(new EducationLevelKtl());
        }
    }

    private void initCitySearchView(CityKtl cityData) {
        getViewState().initCitySearchView(cityData);
    }

   private void initBirthdayPicker() {
       // The birthday is read from the snapshot, so after setBirthdayDate the picker shows the
       // value just written.
       ProfileKtl
               gsonProfileData = ProfileManagerKtl.INSTANCE.getSnapshot();
        getViewState().initBirthdayViewsAndPicker(gsonProfileData.getPersonal().getBirthday());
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

    private void showEmptyFields() {
        getViewState().showEmptyFields();
    }

    @Override
    public void loadProfile(){
        // Progress shown here is hidden again in both the success handler and the error handler
        // below.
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
                                // doOnError runs before the subscriber's error handler and records
                                // what that handler reads: the server's error text when connected,
                                // or the lost-connection flag otherwise.
                                if (AppError.isConnected(throwable)) {
                                    try {
                                        // The throwable is cast to HttpException and its error
                                        // body becomes the message. If reading the body throws
                                        // IOException, only the stack trace is printed and the
                                        // earlier error text stays.
                                        String error = ((HttpException) throwable).response()
                                                .errorBody()
                                                .string();
                                        setError(error);
                                    } catch (IOException e) {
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
                        // Only a non-null response hides progress. The first profile in the list
                        // is stored in the manager and then passed to initFields; an empty list
                        // throws at get(0).
                        if (gsonProfiles != null) {
                            getViewState().hideProgress();
                            ProfileManagerKtl.INSTANCE.setProfile(gsonProfiles.getProfiles().get(0));
                            onLoadingSuccess(gsonProfiles.getProfiles().get(0));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getViewState().hideProgress();
                        // The flag set in doOnError decides between showing the server message and
                        // showing the lost-connection state.
                        if (!isConnectionIsLost()) {
                            getViewState().showError(getError());
                        } else {
                            getViewState().showConnectionLost();
                        }
                    }
                });
        unSubscribeOnDestroy(orderSubscription);
    }

    private void onLoadingSuccess(ProfileKtl profile){
        initFields(profile);
    }

    /**
     * A missing personal part is created first. The stored city gets the identifier as a string
     * plus the full title, while the view shows the short name; for example, identifier 42 is
     * stored as "42".
     */
    public void setNewPersonalCityAndShow(City newCity){
        if(ProfileManagerKtl.INSTANCE.getSnapshot().getPersonal() == null){
            ProfileManagerKtl.INSTANCE.getSnapshot().setPersonal(new PersonalKtl());
        }
        ProfileManagerKtl.INSTANCE.getSnapshot().getPersonal().setCity(new CityKtl(String.valueOf(newCity.getIdentifier()), newCity.getFullTitle()));
        getViewState().setCityText(newCity.getName());
    }

    /**
     * The birthday string is stored exactly as given, then the picker is rebuilt from the snapshot
     * so the view and the data agree.
     */
    public void setBirthdayDate(String birhday){
        PersonalKtl personal =
                ProfileManagerKtl.INSTANCE.getSnapshot().getPersonal();
        if(personal == null){
            personal = new PersonalKtl();
            ProfileManagerKtl.INSTANCE.getSnapshot().setPersonal(personal);
        }
        personal.setBirthday(birhday);
        initBirthdayPicker();
    }

    /**
     * Returns the snapshot's education level id, or the fixed value 388 when there is no level or
     * the level has no id. The empty level created for the null case is not stored.
     */
    public  int getEducationLevelId(){
        EducationLevelKtl educationLevel =
                ProfileManagerKtl.INSTANCE.getSnapshot().getEducation_level();
        if(educationLevel == null){
            educationLevel = new EducationLevelKtl();
        }
        return educationLevel.getId() != null ? educationLevel.getId() : 388;
    }

    /**
     * The current level is replaced with a new object built from the chosen id and title, and the
     * view is redrawn from the snapshot.
     */
    public void setEducationLevel(LevelEducationParcelable levelEducation){
        ProfileManagerKtl.INSTANCE.getSnapshot().setEducation_level(new
                EducationLevelKtl(levelEducation.getLevelId(), levelEducation.getLevelTitle()));
        getViewState().initEducationLevelView(ProfileManagerKtl.INSTANCE.getSnapshot().getEducation_level());
    }

    public void saveAll(){
        // When the manager reports that start-screen data is still needed, the error string is
        // shown and the view is asked to show the empty fields; nothing is uploaded.
        if(ProfileManagerKtl.INSTANCE.isNeedStartScreen()){
           showError(App.getAppResources().getString(R.string.write_all_rows));
            showEmptyFields();
        } else {
            uploadProfile();
        }
    }

}
