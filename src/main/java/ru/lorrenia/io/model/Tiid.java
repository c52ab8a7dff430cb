/*
 * Holds an immutable, Serializable pair of an integer identifier and a title, both fixed at
 * construction.
 */
package ru.lorrenia.io.model;

import java.io.Serializable;

public class Tiid implements Serializable {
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
