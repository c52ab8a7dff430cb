package ru.lorrenia.profile.mvp.model;

/**
 * One education suggestion (an institution, faculty or speciality): its id and title. Id 0 marks a
 * title typed by the user rather than picked from the list.
 */
public class Education {
    private final int mId;
    private final String mTitle;

    /**
     * Neither value is checked: an id of 0 and a null title are both stored as given.
     */
    public Education(int id, String title) {
        mId = id;
        mTitle = title;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }
}
