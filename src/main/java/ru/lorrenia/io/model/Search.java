/*
 * Collects search criteria in five maps, keyed by field name: text, flags, multi-choice lists,
 * single choices and subway selections. It also holds a city, a date format, a database id and a
 * company id. The default constructor creates empty HashMaps and seeds is_title_search as false.
 * The other constructor keeps the maps it is given by reference. The map getters return these live
 * maps, so changes made through them change this Search. addSearch merges another Search into this
 * one.
 */
package ru.lorrenia.io.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Search {
    /**
     * Key in the boolean map for the extended-open flag.
     */
    private static String IS_OPEN_KEY = "is_open";

    private City mCity;
    private String mFormatDate;
    private int mDatabaseIdentifier;
    private int mCompanyIdentifier;

    private final Map<String, String> mStrings;
    private final Map<String, Boolean> mBooleans;
    private final Map<String, List<DialogData>> mMultiChoice;
    private final Map<String, DialogData> mSingleChoice;
    private final Map<String, List<Subway>> mSubwayChoice;

    /**
     * Keeps each map by reference without copying it. Later puts through this Search also change
     * the caller's maps.
     */
    public Search(Map<String, String> strings, Map<String, Boolean> booleans, Map<String, List<DialogData>> multiChoice,
                  Map<String, DialogData> singleChoice, Map<String, List<Subway>> subwayChoice) {
        mStrings = strings;
        mBooleans = booleans;
        mMultiChoice = multiChoice;
        mSingleChoice = singleChoice;
        mSubwayChoice = subwayChoice;
    }

    public Search() {
        mStrings = new HashMap<>();
        mBooleans = new HashMap<>();
        mMultiChoice = new HashMap<>();
        mSingleChoice = new HashMap<>();
        mSubwayChoice = new HashMap<>();
        // Seeded so that a new Search carries an explicit false for this key. addSearch copies
        // that false into the target along with every other entry.
        mBooleans.put("is_title_search", false);

    }

    public boolean isOpenExtend() {
        // Returns false when the key is absent.
        return mBooleans.containsKey(IS_OPEN_KEY) ? mBooleans.get(IS_OPEN_KEY) : false;
    }

    public void setOpenExtend(boolean openExtend) {
        mBooleans.put(IS_OPEN_KEY, openExtend);
    }

    public City getCity() {
        return mCity;
    }

    public void setCity(City city) {
        mCity = city;
    }

    public String getFormatDate() {
        return mFormatDate;
    }

    /**
     * Stores the value that getFormatDate returns.
     */
    public void setFormatData(String data) {
        mFormatDate = data;
    }

    public int getCompany() {
        return mCompanyIdentifier;
    }

    public void setCompany(int company) {
        mCompanyIdentifier = company;
    }

    public int getDatabaseId() {
        return mDatabaseIdentifier;
    }

    public void setDatabaseId(int databaseId) {
        mDatabaseIdentifier = databaseId;
    }

    public Map<String, String> getStringsMap() {
        return mStrings;
    }

    public Map<String, Boolean> getBooleansMap() {
        return mBooleans;
    }

    public Map<String, List<DialogData>> getMultiChoice() {
        return mMultiChoice;
    }

    public Map<String, DialogData> getSingleChoice() {
        return mSingleChoice;
    }

    public Map<String, List<Subway>> getSubwayChoice() {
        return mSubwayChoice;
    }

    public void putString(String key, String value) {
        mStrings.put(key, value);
    }

    public String getString(String key) {
        return mStrings.get(key);
    }

    public void putBoolean(String key, boolean value) {
        mBooleans.put(key, value);
    }

    public boolean getBoolean(String key) {
        Boolean bool = mBooleans.get(key);
        // Returns false for both a missing key and a stored null.
        return bool == null ? false : bool.booleanValue();
    }

    public void putMultiChoice(String key, List<DialogData> value) {
        mMultiChoice.put(key, value);
    }

    public List<DialogData> getMultiChoice(String key) {
        return mMultiChoice.get(key);
    }

    public void putSingleChoice(String key, DialogData value) {
        mSingleChoice.put(key, value);
    }

    public DialogData getSingleChoice(String key) {
        return mSingleChoice.get(key);
    }

    public void putSubwayChoice(String key, List<Subway> value) {
        mSubwayChoice.put(key, value);
    }

    public List<Subway> getSubwayChoice(String key) {
        return mSubwayChoice.get(key);
    }

    /**
     * Entries from newSearch overwrite equal keys here, and keys found only here stay. For
     * example, strings {a:1, b:2} merged with {b:3} give {a:1, b:3}. A default-built newSearch
     * brings is_title_search false, which overwrites a true here. Lists are shared, not copied.
     * The city is replaced only when the other one is non-null. The date format, database id and
     * company id are never merged.
     */
    public void addSearch(Search newSearch) {
        if (newSearch.mStrings != null) {
            mStrings.putAll(newSearch.mStrings);
        }

        if (newSearch.mBooleans != null) {
            mBooleans.putAll(newSearch.mBooleans);
        }

        if (newSearch.mMultiChoice != null) {
            mMultiChoice.putAll(newSearch.mMultiChoice);
        }

        if (newSearch.mSingleChoice != null) {
            mSingleChoice.putAll(newSearch.mSingleChoice);
        }

        if (newSearch.mSubwayChoice != null) {
            mSubwayChoice.putAll(newSearch.mSubwayChoice);
        }

        if (newSearch.mCity != null) {
            mCity = newSearch.mCity;
        }
    }
}
