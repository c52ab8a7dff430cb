package ru.lorrenia.io.model;

/**
 * A date as the resume sections keep it: the date text with its month and year apart. A month or
 * year of 0 means it was not given.
 */
public class DateDetails {
    private String mDate;
    private int mMonth;
    private int mYear;

    /**
     * The date text is stored as given; it is not parsed into mMonth or mYear.
     */
    public void setDate(String date) {
        mDate = date;
    }

    public void setMonth(int month) {
        mMonth = month;
    }

    public void setYear(int year) {
        mYear = year;
    }
}
