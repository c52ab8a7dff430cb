/*
 * Serializable, flattened contact entry of an employer, built by DetailEmployerParser from one
 * Gson contact. The nested city object is split into an identifier and a title, and phones are
 * kept as the array ParseUtils produces. Accessors store and return references unchanged.
 */
package ru.lorrenia.company.mvp.model.old;

import java.io.Serializable;

import ru.lorrenia.io.model.Phone;

public class EmployerContact implements Serializable {

    private String mStreet;
    private String mBuilding;
    private String mDistrict;
    private String mAddressDescription;
    private String mAddress;
    /**
     * Stays 0, and the city title stays null, when the contact had no city object.
     */
    private int mCityIdentifier;
    private String mCityTitle;
    /**
     * Left null when the JSON contact had no phones array.
     */
    private Phone[] mPhones;
    private String mEmail;

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        mStreet = street;
    }

    public String getBuilding() {
        return mBuilding;
    }

    public void setBuilding(String building) {
        mBuilding = building;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public void setDistrict(String district) {
        mDistrict = district;
    }

    public String getAddressDescription() {
        return mAddressDescription;
    }

    public void setAddressDescription(String addressDescription) {
        mAddressDescription = addressDescription;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public int getCityIdentifier() {
        return mCityIdentifier;
    }

    public void setCityIdentifier(int cityIdentifier) {
        mCityIdentifier = cityIdentifier;
    }

    public String getCityTitle() {
        return mCityTitle;
    }

    public void setCityTitle(String cityTitle) {
        mCityTitle = cityTitle;
    }

    public Phone[] getPhones() {
        return mPhones;
    }

    public void setPhones(Phone[] phones) {
        mPhones = phones;
    }
}
