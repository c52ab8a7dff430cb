/*
 * Represents a subway station as a Dictionary entry that can be sent as a Parcel and carries a
 * checked flag. It is built empty, from a GsonSubway (taking the line id as parent), or from a
 * parcel. The parcel carries only the identifier, value, parent id and checked flag. The inherited
 * alias, dictionary name and value name are not written, so a rebuilt Subway has them as null.
 */
package ru.lorrenia.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.lorrenia.io.gson.GsonSubways;

public class Subway extends Dictionary implements Parcelable {

    public static final Creator<Subway> CREATOR = new Creator<Subway>() {
        @Override
        public Subway createFromParcel(Parcel in) {
            return new Subway(in);
        }

        @Override
        public Subway[] newArray(int size) {
            return new Subway[size];
        }
    };

    /**
     * Public selection flag; it is written to the parcel along with the other fields.
     */
    public boolean checked;

    public Subway() {
    }

    /**
     * Reads in the order writeToParcel writes: an int identifier, a string value, an int parent
     * id, then the flag byte.
     */
    public Subway(Parcel parcel) {
        mIdentifier = parcel.readInt();
        mValue = parcel.readString();
        mIdentifierParent = parcel.readInt();
        checked = parcel.readByte() != 0;
    }

    public Subway(GsonSubways.GsonSubway gsonSubway) {
        // The parent id is the id of the station's line, so gsonSubway.line must be non-null.
        // checked starts false.
        mIdentifierParent = gsonSubway.line.id;
        mIdentifier = gsonSubway.id;
        mValue = gsonSubway.name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked1) {
        checked = checked1;
    }

    @Override
    public int getIdentifierParent() {
        return mIdentifierParent;
    }

    @Override
    public void setIdentifier(int identifier) {
        mIdentifier = identifier;
    }

    @Override
    public void setIdentifierParent(int identifierParent) {
        mIdentifierParent = identifierParent;
    }

    @Override
    public int getIdentifier() {
        return mIdentifier;
    }

    /**
     * Returns mValue, the station name, rather than mValueName. setValueName therefore does not
     * change what this returns.
     */
    @Override
    public String getValueName() {
        return mValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mIdentifier);
        parcel.writeString(mValue);
        parcel.writeInt(mIdentifierParent);
        parcel.writeByte((byte) (checked ? 1 : 0));
    }
}
