/*
 * Wraps one profile record and keeps an editable working copy of it. The copy is made lazily by
 * getSnapshot through ObjectHelper.clone, and each accessor other than getGsonProfile reads or
 * writes that copy, not the wrapped record. restore makes the copy the wrapped record, and
 * clearSnapshot rebuilds the copy from the wrapped record, dropping edits made since.
 */
package ru.lorrenia.profile.mvp.model;

import android.text.TextUtils;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.profile.mvp.model.gson.GsonFiles;
import ru.lorrenia.profile.mvp.model.gson.GsonProfile;
import ru.lorrenia.util.ObjectHelper;

public class Profile {
    /**
     * Working copy that all edits go to; it is null until first requested and stays null while the
     * wrapped record is null.
     */
    private GsonProfile.Profile mSnapshot;
    private GsonProfile.Profile mGsonProfile;

    public Profile(GsonProfile.Profile profile) {
        mGsonProfile = profile;
    }

    private GsonProfile.Profile createCopy() {
        return mGsonProfile != null ? ObjectHelper.clone(mGsonProfile) : null;
    }

    private void createSnapshot() {
        mSnapshot = createCopy();
    }

    /**
     * After this the wrapped record and the copy are one object, so later edits change the record
     * until clearSnapshot makes a fresh copy.
     */
    public void restore() {
        if (mSnapshot != null) {
            mGsonProfile = mSnapshot;
        }
    }

    public GsonProfile.Profile getGsonProfile() {
        return mGsonProfile;
    }

    public GsonProfile.Profile getSnapshot() {
        if (mSnapshot == null) {
            createSnapshot();
        }
        return mSnapshot;
    }

    public String getBirthdayDate() {
        GsonProfile.Profile snapshot = getSnapshot();
        return snapshot != null
                && snapshot.personal != null
                ? snapshot.personal.birthday
                : null;
    }

    /**
     * Reading also writes: a missing level is filled in on the copy with id 388 and a string
     * resource title before it is returned.
     */
    public GsonProfile.EducationLevel getEducationLevel() {
        GsonProfile.Profile snapshot = getSnapshot();
        if (snapshot.education_level == null) {
            snapshot.education_level = new GsonProfile.EducationLevel();
            snapshot.education_level.id = 388;
            snapshot.education_level.title = App.getAppResources().getString(R.string.education_incomplete_secondary);
        }
        return snapshot.education_level;
    }

    public void setEducationLevel(int id, String title) {
        GsonProfile.Profile snapshot = getSnapshot();
        snapshot.education_level = new GsonProfile.EducationLevel();
        snapshot.education_level.id = id;
        snapshot.education_level.title = title;
    }

    public void setBirthdayDate(String date) {
        GsonProfile.Profile snapshot = getSnapshot();
        // personal can be absent in the profile
        if (snapshot.personal == null)
            snapshot.personal = new GsonProfile.Personal();
        snapshot.personal.birthday = date;
    }

    /**
     * Takes the id and url of the first file only, so the list must hold at least one entry.
     */
    public void setPhoto(GsonFiles photo) {
        GsonProfile.Profile snapshot = getSnapshot();
        snapshot.photo = new GsonProfile.Photo();
        snapshot.photo.id = photo.files.get(0).id;
        snapshot.photo.url = photo.files.get(0).url;

    }

    public GsonProfile.Photo getPhoto() {
        GsonProfile.Profile snapshot = getSnapshot();
        return snapshot.photo;

    }

    /**
     * True when either title is empty or the two differ; requires the copy's personal section to
     * be present.
     */
    public boolean isCityChanged(String cityTitle) {
        GsonProfile.Profile snapshot = getSnapshot();
        return TextUtils.isEmpty(cityTitle)
                || snapshot.personal.city == null
                || TextUtils.isEmpty(snapshot.personal.city.title)
                || !cityTitle.equals(snapshot.personal.city.title);
    }

    public void clearDistrict() {
        GsonProfile.Profile snapshot = getSnapshot();
        snapshot.personal.district = null;
    }

    /**
     * Creates missing personal and city objects, but reuses an existing city and overwrites both
     * of its fields.
     */
    public void setCity(String id,String cityTitle) {
        GsonProfile.Profile snapshot = getSnapshot();
        if ( snapshot.personal == null)
            snapshot.personal = new GsonProfile.Personal();

        if ( snapshot.personal.city == null)
            snapshot.personal.city = new GsonProfile.City();
        snapshot.personal.city.id = id;
        snapshot.personal.city.title = cityTitle;
    }

    public void setDistrict(String id, String districtTitle) {
        GsonProfile.Profile snapshot = getSnapshot();
        if ( snapshot.personal == null)
            snapshot.personal = new GsonProfile.Personal();

        if ( snapshot.personal.district == null)
            snapshot.personal.district = new GsonProfile.District();
        snapshot.personal.district.id = id;
        snapshot.personal.district.title = districtTitle;
    }


    /**
     * Like getDistrict, this needs a non-null personal section on the copy.
     */
    public GsonProfile.City getCity() {

        return getSnapshot().personal.city;

    }

    public GsonProfile.District getDistrict(){

        return getSnapshot().personal.district;

    }

    /**
     * Both phone getters need the copy's contact section to be present.
     */
    public GsonProfile.Phone getPhone(){
        return getSnapshot().contact.phone;
    }

    public GsonProfile.Phone getAdditionalPhone(){
        return getSnapshot().contact.additional_phone;
    }

    public void clearSnapshot() {
        createSnapshot();
    }
}
