/*
 * Mutable holder for one subscription record, filled field by field through setters. Getters exist
 * for id, city id and name, title, search key and search query; the remaining fields have setters
 * only.
 */
package ru.lorrenia.subscription.mvp.model;

/**
 * A saved vacancy search the user is subscribed to, built from GsonSubscription. The city name is
 * not part of the subscription reply; SubscriptionsManager fills it in from a separate geo request.
 */
public class Subscription {

    /**
     * Defaults to 0 until setId is called; the int and boolean fields never hold null, unlike the
     * String fields.
     */
    private int mId;

    private int mCityId;

    private String mCityName;

    private String mEmail;

    private String mTitle;

    private String mEntity;

    private String mSearchKey;

    private String mSearchQuery;

    private String mHash;

    /**
     * Dates are kept as the strings given, with no parsing or format check.
     */
    private String mAddDate;

    private String mModDate;

    private String mLastSeen;

    /**
     * False unless setIsConfirmed(true) is called.
     */
    private boolean mIsConfirmed;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getCityId() {
        return mCityId;
    }

    public void setCityId(int cityId) {
        mCityId = cityId;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setEntity(String entity) {
        mEntity = entity;
    }

    public String getSearchKey() {
        return mSearchKey;
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    public String getSearchQuery() {
        return mSearchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        mSearchQuery = searchQuery;
    }

    public void setHash(String hash) {
        mHash = hash;
    }

    public void setAddDate(String addDate) {
        mAddDate = addDate;
    }

    public void setModDate(String modDate) {
        mModDate = modDate;
    }

    public void setLastSeen(String lastSeen) {
        mLastSeen = lastSeen;
    }

    public void setIsConfirmed(boolean isConfirmed) {
        mIsConfirmed = isConfirmed;
    }
}
