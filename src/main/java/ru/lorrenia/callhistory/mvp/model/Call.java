package ru.lorrenia.callhistory.mvp.model;

/**
 * One row of the call history: the vacancy that was called, its texts at the time of the call and
 * the dialed number. The id is the row id of the "calls" table, set only for rows read back from it.
 */
public class Call {

    /**
     * Stays 0 until setId is called.
     */
    private int mId;

    private int mVacancyIdentifier;

    /**
     * The texts below are stored as given; any of them stays null until its setter is called.
     */
    private String mHeader;

    private String mBuildingSalary;

    private String mCityTitle;

    private String mCompanyTitle;

    /**
     * Kept as text, so leading zeros and a plus sign survive.
     */
    private String mPhoneNumber;

    /**
     * Already formatted for display, for example "5.03.2024".
     */
    private String mCreatedDate;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getVacancyIdentifier() {
        return mVacancyIdentifier;
    }

    public void setVacancyIdentifier(int vacancyIdentifier) {
        mVacancyIdentifier = vacancyIdentifier;
    }

    public String getHeader() {
        return mHeader;
    }

    public void setHeader(String header) {
        mHeader = header;
    }

    public String getBuildingSalary() {
        return mBuildingSalary;
    }

    public void setBuildingSalary(String buildingSalary) {
        mBuildingSalary = buildingSalary;
    }

    public String getCityTitle() {
        return mCityTitle;
    }

    public void setCityTitle(String cityTitle) {
        mCityTitle = cityTitle;
    }

    public String getCompanyTitle() {
        return mCompanyTitle;
    }

    public void setCompanyTitle(String companyTitle) {
        mCompanyTitle = companyTitle;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String getCreatedDate() {
        return mCreatedDate;
    }

    /**
     * Stored as given and never parsed. Compared as text it does not sort by date: "12.03.2024"
     * comes before "5.03.2024".
     */
    public void setCreatedDate(String createdDate) {
        mCreatedDate = createdDate;
    }
}
