/*
 * Flattened, serializable employer record that DetailEmployerParser fills from one Gson employer
 * entry. Nested Gson objects are spread into flat fields here, such as logo url and size or
 * employees id and title, while contacts and rubrics stay arrays. Each setter stores its argument
 * as given and each getter returns the stored reference, so arrays are shared with whoever passed
 * them in.
 */
package ru.lorrenia.company.mvp.model.old;

import java.io.Serializable;

import ru.lorrenia.io.model.Tiid;

/**
 * Because it implements Serializable, every field type, including Tiid and EmployerContact, must
 * itself be serializable for Java serialization of an instance to succeed.
 */
public class DetailEmployer implements Serializable {

    private int mIdentifier;
    /**
     * Filled from the JSON count field of the employer entry.
     */
    private int mVacanciesCount;
    /**
     * Holds the LinkHelper site URL joined with the relative url from JSON, or null when the JSON
     * had none.
     */
    private String mUrl;
    private String mEmail;
    private String mTitle;
    private String mOfficialTitle;
    private String mExternalUrl;
    private String mDescription;
    /**
     * Add and modification dates are stored already reformatted to the d.MM.yyyy pattern, not as
     * the raw JSON strings.
     */
    private String mAddDate;
    private String mModDate;
    /**
     * Logo url and size stay null and 0 when the employer has no logo object.
     */
    private String mLogoUrl;
    private int mLogoSize;

    /**
     * Employees identifier and title come from the employees object; without it they stay 0 and
     * null.
     */
    private int mEmployeesIdentifier;
    private String mEmployeesTitle;
    private Tiid[] mRubrics;
    private EmployerContact[] mContacts;
    /**
     * A boxed Boolean, so it reads null until set; DetailEmployerParser sets it to false for every
     * record it builds.
     */
    private Boolean mIsFull;

    public void setIdentifier(int identifier) {
        mIdentifier = identifier;
    }

    public int getIdentifier() {
        return mIdentifier;
    }

    public void setVacanciesCount(int count) {
        mVacanciesCount = count;
    }

    public int getVacanciesCount() {
        return mVacanciesCount;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setOfficialTitle(String title) {
        mOfficialTitle = title;
    }

    public String getOfficialTitle() {
        return mOfficialTitle;
    }

    public void setExternalUrl(String url) {
        mExternalUrl = url;
    }

    public String getExternalUrl() {
        return mExternalUrl;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setAddDate(String date) {
        mAddDate = date;
    }

    public String getAddDate() {
        return mAddDate;
    }

    public void setModDate(String date) {
        mModDate = date;
    }

    public String getModDate() {
        return mModDate;
    }

    public void setLogoUrl(String url) {
        mLogoUrl = url;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public void setLogoSize(int size) {
        mLogoSize = size;
    }

    public int getLogoSize() {
        return mLogoSize;
    }

    public void setEmployeesIdentifier(int identifier) {
        mEmployeesIdentifier = identifier;
    }

    public int getEmployeesIdentifier() {
        return mEmployeesIdentifier;
    }

    public void setEmployeesTitle(String title) {
        mEmployeesTitle = title;
    }

    public String getEmployeesTitle() {
        return mEmployeesTitle;
    }

    public void setRubrics(Tiid[] rubrics) {
        mRubrics = rubrics;
    }

    public Tiid[] getRubrics() {
        return mRubrics;
    }

    public void setContacts(EmployerContact[] contacts) {
        mContacts = contacts;
    }

    public EmployerContact[] getContacts() {
        return mContacts;
    }

    public Boolean getIsFull() {
        return mIsFull;
    }

    public void setIsFull(Boolean value) {
        mIsFull = value;
    }
}
