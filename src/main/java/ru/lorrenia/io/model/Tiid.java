package ru.lorrenia.io.model;

/**
 * Immutable pair of an identifier and a title.
 */
public class Tiid {
    private final int mIdentifier;
    private final String mTitle;

    public Tiid(int identifier, String title) {
        mIdentifier = identifier;
        mTitle = title;
    }

    public int getIdentifier() {
        return mIdentifier;
    }

    public String getTitle() {
        return mTitle;
    }

}
