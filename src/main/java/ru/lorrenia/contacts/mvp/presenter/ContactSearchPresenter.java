/*
 * Collects contact-list search filters in one string map and, after each change, hands the whole
 * map to the view so it can reload the list. Each searchBy method sets or removes its own keys,
 * and the getters read those keys back so the filter screens can show the current values. The city
 * title is kept in a separate field because the map holds only the city id. clearSearch drops
 * every filter except the free-text query.
 */
package ru.lorrenia.contacts.mvp.presenter;

import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import java.util.HashMap;
import java.util.Map;

import ru.lorrenia.App;
import ru.lorrenia.contacts.mvp.view.ContactSearchView;
import ru.lorrenia.profile.mvp.model.gson.GsonProfile;
import ru.lorrenia.profile.mvp.model.parcelable.EducationSuggestParcelable;

@InjectViewState
public class ContactSearchPresenter extends MvpPresenter<ContactSearchView> {

    /**
     * Keys used are q, job_position, geo_id, company_id, company_title, institution, sex, age_min
     * and age_max. The view receives this same map object, not a copy, so later changes here show
     * up in it.
     */
    private Map<String, String> mQuery;
    private String mCity;

    public ContactSearchPresenter() {
        App.getAppComponent().inject(this);
        mQuery = new HashMap<>();
    }

    private void reloadContacts() {
        getViewState().reloadContactList(mQuery);
    }

    public void searchByFIO(String fio) {
        // A null or empty string removes "q", so clearing the text box removes the name filter
        // instead of searching for "".
        if (!TextUtils.isEmpty(fio)) {
            mQuery.put("q", fio);
        } else {
            mQuery.remove("q");
        }
        reloadContacts();
    }

    public void searchByPosition(String position) {
        // No empty check here, so an empty or null position is stored as is; HashMap accepts null
        // values.
        mQuery.put("job_position", position);
        reloadContacts();
    }

    public void searchByCity(GsonProfile.City city) {
        // The title is stored even when empty, while an empty title removes geo_id, so getCity
        // then returns a null id with an empty title.
        mCity = city.title;
        if (TextUtils.isEmpty(city.title)) {
            mQuery.remove("geo_id");
        } else {
            mQuery.put("geo_id", city.id);
        }
        getViewState().initCitySearchView();
        reloadContacts();
    }

    public void searchByCompany(GsonProfile.Company company) {
        // The id and title are set or removed together, keyed on the title alone, so getCompany
        // returns both or neither.
        if (TextUtils.isEmpty(company.title)) {
            mQuery.remove("company_id");
            mQuery.remove("company_title");
        } else {
            mQuery.put("company_id", company.id);
            mQuery.put("company_title", company.title);
        }
        getViewState().initCompanyView();
        reloadContacts();
    }

    public GsonProfile.City getCity() {
        // A new City is built on each call; its id is null when no city filter is set.
        GsonProfile.City city = new GsonProfile.City();
        city.id = mQuery.get("geo_id");
        city.title = mCity;
        return city;
    }

    public String getPosition() {
        return mQuery.get("job_position");
    }

    public GsonProfile.Company getCompany() {
        GsonProfile.Company company = new GsonProfile.Company();
        company.id = mQuery.get("company_id");
        company.title = mQuery.get("company_title");
        return company;
    }

    public GsonProfile.Education getInstitution() {
        GsonProfile.Education education = new GsonProfile.Education();
        education.institution = new GsonProfile.Institution();
        education.institution.title = mQuery.get("institution");
        return education;
    }

    public void searchByInstitution(EducationSuggestParcelable institution) {
        mQuery.put("institution", institution.getInstitutionName());
        reloadContacts();
    }

    /**
     * For example, {q=dev, sex=m, geo_id=5} becomes {q=dev}, and mCity becomes "", not null, so
     * getCity then returns an empty title.
     */
    public void clearSearch() {
        String fio = mQuery.get("q");
        mQuery.clear();
        if (fio != null) {
            mQuery.put("q", fio);
        }
        mCity = "";
        reloadContacts();
    }

    public String getGender() {
        return mQuery.get("sex");
    }

    public void searchByGender(String gender) {
        mQuery.put("sex", gender);
        reloadContacts();
    }

    public void searchByAge(String ageFrom, String ageTo) {
        // Both bounds are written on every call, even if one is empty or null, replacing any
        // earlier range.
        mQuery.put("age_min", ageFrom);
        mQuery.put("age_max", ageTo);
        reloadContacts();
    }

    public String getAgeFrom() {
        return mQuery.get("age_min");
    }

    public String getAgeTo() {
        return mQuery.get("age_max");
    }
}
