/*
 * Keeps the user's profile in one process-wide instance and offers validators for profile forms.
 * loadProfile fetches the profile and passes the first result to setLocalProfile, which stores it
 * and copies photo, birthday, city and district into separate local fields. Those fields change
 * through their own setters without touching the profile, while setProfileCity and
 * setProfileDistrict edit the profile itself. getPersonal, getPersonalCity and getEducationLevel
 * create empty nested objects on demand.
 */
package ru.lorrenia.profile.manager;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.mvp.model.gson.GsonMetaData;
import ru.lorrenia.profile.mvp.model.gson.GsonFiles;
import ru.lorrenia.profile.mvp.model.gson.GsonProfile;
import ru.lorrenia.service.API;
import ru.lorrenia.service.APIUtils;
import ru.lorrenia.util.DateUtils;

public class ProfileManager {

    /**
     * Local city and district are kept apart from mLocalProfile: setLocalPersonalCity and
     * setLocalPersonalDistrict change only these, and setProfileCity and setProfileDistrict change
     * only the profile.
     */
    private GsonProfile.District    mLocalPersonalDistrict;
    private GsonProfile.City        mLocalPersonalCity;

    private String                  mLocalBirthdayDate;
    private GsonProfile.Photo       mLocalPhoto;
    private GsonProfile.Profile     mLocalProfile;

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so the instance
     * is created lazily and only once even when threads race.
     */
    private static class ProfileManagerHolder {
        private static final ProfileManager sInstance = new ProfileManager();
    }

    public static ProfileManager getInstance(){
        return ProfileManagerHolder.sInstance;
    }

    /**
     * Never returns null: with no profile stored, an empty one is created and kept, so later calls
     * and getPersonal see the same object.
     */
    public GsonProfile.Profile getLocalProfile() {
        if (mLocalProfile == null){
            mLocalProfile = new GsonProfile.Profile();
        }
        return mLocalProfile;
    }

    /**
     * The profile must not be null, since its photo is read at once. Without personal data the
     * earlier local birthday, city and district stay as they were, and a district with no id is
     * not copied either.
     */
    public void setLocalProfile(GsonProfile.Profile profile) {
        mLocalProfile = profile;
        setLocalPhoto(profile.photo);

        if (profile.personal != null){
            setLocalBirthdayDate(profile.personal.birthday);

            if (profile.personal.city != null){
               setLocalPersonalCity(profile.personal.city.id, profile.personal.city.title);
            }

            if (profile.personal.district != null && profile.personal.district.id != null){
                setLocalPersonalDistrict(profile.personal.district.id, profile.personal.district.title);
            }
        }
    }

    public void clearProfile(){
        mLocalProfile = null;
        mLocalPersonalDistrict = null;
        mLocalPersonalCity = null;
        mLocalBirthdayDate = null;
        mLocalPhoto = null;
    }

    /**
     * Does nothing when no profile or personal block is stored; otherwise it swaps in a new City,
     * so references taken earlier to the old city don't see the change.
     */
    public void setProfileCity(String cityId, String cityTitle){
        if (mLocalProfile != null && mLocalProfile.personal != null){
            mLocalProfile.personal.city = new GsonProfile.City();
            mLocalProfile.personal.city.id = cityId;
            mLocalProfile.personal.city.title = cityTitle;
        }
    }

    public void setProfileDistrict(String districtId, String districtName){
        if (mLocalProfile != null && mLocalProfile.personal != null){
            mLocalProfile.personal.district = new GsonProfile.District();
            mLocalProfile.personal.district.id = districtId;
            mLocalProfile.personal.district.title = districtName;
        }
    }


    /**
     * A null argument clears the photo, but an empty or missing file list keeps the previous one.
     * Example: a list of two files A and B gives a photo with A's id and url.
     */
    public void setLocalPhoto(GsonFiles files) {
        if (files == null){
            mLocalPhoto = null;
            return;
        }

        if (files.files == null || files.files.isEmpty()){
            return;
        }

        GsonFiles.File file = files.files.get(0);

        mLocalPhoto = new GsonProfile.Photo();
        mLocalPhoto.id = file.id;
        mLocalPhoto.url = file.url;
    }

    private void setLocalPhoto(GsonProfile.Photo photo){
        mLocalPhoto = photo;
    }

    public GsonProfile.Photo getLocalPhoto() {
        return mLocalPhoto;
    }

    /**
     * Reports a change unless both titles are non-empty and equal. Example: stored title "Kazan"
     * with fullTitle "Kazan" gives false; an empty fullTitle or no stored city gives true.
     */
    public boolean isCityChanged(String fullTitle){
        return TextUtils.isEmpty(fullTitle) || (mLocalPersonalCity == null
                || TextUtils.isEmpty(mLocalPersonalCity.title)
                || !fullTitle.equals(mLocalPersonalCity.title));
    }

    public boolean isValidJobPeriodDate(GsonProfile.Job job){
        boolean isValid = false;

        // A period needs a start and either an end or the still-working flag; anything else is
        // invalid.
        if (job.date != null && !TextUtils.isEmpty(job.date.from) && (!TextUtils.isEmpty(job.date.to) || job.is_still_working)){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtils.getDate(job.date.from));
            long fromTime = calendar.getTimeInMillis();

            // With no end date the start is compared with the current time; when an end date
            // exists it is used even if is_still_working is set.
            if (TextUtils.isEmpty(job.date.to)) {
                calendar.setTimeInMillis(System.currentTimeMillis());
            } else {
                calendar.setTime(DateUtils.getDate(job.date.to));
            }
            long toTime = calendar.getTimeInMillis();

            // The comparison is strict, so a start equal to the end is rejected.
            isValid = fromTime < toTime;
        }

        return isValid;
    }

    public boolean isValidCity(GsonProfile.Job job){
        return job.city != null && !TextUtils.isEmpty(job.city.id);
    }

    public boolean isValidCompany(GsonProfile.Job job){
        return job.company != null && !TextUtils.isEmpty(job.company.title);
    }

    public boolean isValidPosition(GsonProfile.Job job) {
        return !TextUtils.isEmpty(job.position);
    }

    public  boolean isValidCourseTitle(GsonProfile.Course course) {
        return !TextUtils.isEmpty(course.title);
    }

    /**
     * Reuses the existing City object when there is one, so a reference obtained earlier from
     * getLocalPersonalCity sees the new id and title.
     */
    public void setLocalPersonalCity(String id, String fullTitle) {
        if (mLocalPersonalCity == null){
            mLocalPersonalCity = new GsonProfile.City();
        }

        mLocalPersonalCity.id = id;
        mLocalPersonalCity.title = fullTitle;
    }

    public void setLocalPersonalDistrict(String districtId, String districtTitle) {
        if (mLocalPersonalDistrict == null){
            mLocalPersonalDistrict = new GsonProfile.District();
        }

        mLocalPersonalDistrict.id = districtId;
        mLocalPersonalDistrict.title = districtTitle;
    }

    public void clearLocalPersonalDistrict() {
        mLocalPersonalDistrict = null;
    }

    public GsonProfile.City getLocalPersonalCity() {
        return mLocalPersonalCity;
    }

    public GsonProfile.District getLocalPersonalDistrict() {
        return mLocalPersonalDistrict;
    }

    public String getLocalBirthdayDate() {
        return mLocalBirthdayDate;
    }

    public void setLocalBirthdayDate(String curDate) {
        mLocalBirthdayDate = curDate;
    }

    /**
     * Because && binds tighter than ||, the contact clause holds only when the email is empty and
     * there is no phone number too. Example: an empty email with a phone number set does not by
     * itself require the start screen.
     */
    public boolean isNeedStartScreen(GsonProfile.Profile profile) {
        return profile == null
                || profile.personal == null
                || TextUtils.isEmpty(profile.personal.gender)
                || profile.personal.city == null
                || TextUtils.isEmpty(profile.personal.birthday)
                || profile.name == null
                || TextUtils.isEmpty(profile.name.first_name)
                || TextUtils.isEmpty(profile.name.last_name)
                || profile.contact == null
                || (TextUtils.isEmpty(profile.contact.email))
                && (profile.contact.phone == null || TextUtils.isEmpty(profile.contact.phone.number))
                || profile.education_level == null;
    }

    public boolean isValidEducationCity(GsonProfile.Education education) {
        return education.city != null && !TextUtils.isEmpty(education.city.id);
    }

    public boolean isValidInstitutionCity(GsonProfile.Education education) {
        return education.institution != null && !TextUtils.isEmpty(education.institution.title);
    }

    public boolean isValidFacultyCity(GsonProfile.Education education) {
        return education.faculty != null && !TextUtils.isEmpty(education.faculty.title);
    }

    public boolean isValidDateFromCity(GsonProfile.Education education) {
        return education.date != null && !TextUtils.isEmpty(education.date.from);
    }

    public interface LoadProfileCallback{
        void failure();
        void success(GsonProfile.Profile profile, GsonMetaData.Counters counters);
    }

    /**
     * When the user is not authenticated nothing happens and neither callback method is called.
     * The try covers only building and enqueuing the request; onResponse and onFailure run later,
     * outside it.
     */
    public void loadProfile(final LoadProfileCallback callback ){
        try {
            boolean isAuth = AuthManager.userIsAuth();

            if (isAuth){
                API api = APIUtils.createActualAPI();
                Call<GsonProfile> call = api.getProfile();
                call.enqueue(new Callback<GsonProfile>() {
                    @Override
                    public void onResponse(Call<GsonProfile> call, Response<GsonProfile> response) {

                        // Retrofit also gives a null body for non-2xx HTTP responses, so server
                        // errors end here as failure.
                        if (response == null || response.body() == null){
                            callback.failure();
                            return;
                        }

                        List<GsonProfile.Profile> gsonProfiles = response.body().getProfiles();

                        // The first profile is stored before the callback runs, so the callback
                        // can read it back through getLocalProfile.
                        if (gsonProfiles != null && !gsonProfiles.isEmpty()){
                            ProfileManager.this.setLocalProfile(gsonProfiles.get(0));
                            callback.success(gsonProfiles.get(0), response.body().getProfileCounters());
                        } else {
                            callback.failure();
                        }
                    }

                    @Override
                    public void onFailure(Call<GsonProfile> call, Throwable t) {
                        callback.failure();
                    }
                });
            }
        } catch (Exception e){
            e.printStackTrace();
            callback.failure();
        }
    }

    /**
     * Works on the shared instance through getInstance rather than this, and creates an empty
     * Personal on demand so the result is never null.
     */
    public GsonProfile.Personal getPersonal(){
        if(getInstance().getLocalProfile().personal == null){
            getInstance().getLocalProfile().personal = new GsonProfile.Personal();
        }
        return getInstance().getLocalProfile().personal;
    }

    public GsonProfile.City getPersonalCity(){
        GsonProfile.Personal personal = getPersonal();
        if(personal.city == null){
            getInstance().getLocalProfile().personal.city = new GsonProfile.City();
        }
        return getInstance().getLocalProfile().personal.city;
    }

    /**
     * A newly created education level starts with id 0.
     */
    public GsonProfile.EducationLevel getEducationLevel(){
        if(getInstance().getLocalProfile().education_level == null){
            getInstance().getLocalProfile().education_level = new GsonProfile.EducationLevel();
            getInstance().getLocalProfile().education_level.id = 0;
        }
        return getInstance().getLocalProfile().education_level;
    }
}
