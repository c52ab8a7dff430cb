/*
 * Holds one phone entry as two immutable strings. It can travel between Android components as a
 * Parcelable or be written with Java serialization.
 */
package ru.lorrenia.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A contact phone as shown: the formatted number and its comment.
 */
public class Phone implements Parcelable, Serializable {

    /**
     * Used by Android to rebuild a Phone from a Parcel through the protected constructor.
     */
    public static final Creator<Phone> CREATOR = new Creator<Phone>() {
        @Override
        public Phone createFromParcel(Parcel in) {
            return new Phone(in);
        }

        @Override
        public Phone[] newArray(int size) {
            return new Phone[size];
        }
    };

    private final String mComment;
    private final String mFormatted;

    public Phone(String comment, String formatted) {
        mComment = comment;
        mFormatted = formatted;
    }

    /**
     * Reads in the same order writeToParcel writes: the comment, then the formatted number.
     * Swapping either side mixes the two up.
     */
    protected Phone(Parcel in) {
        mComment = in.readString();
        mFormatted = in.readString();
    }

    public String getComment() {
        return mComment;
    }

    public String getFormatted() {
        return mFormatted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mComment);
        dest.writeString(mFormatted);
    }
}
