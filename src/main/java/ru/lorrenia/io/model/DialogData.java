package ru.lorrenia.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An identifier and its shown value: base of the dictionary entries, districts and resumes that
 * the choice dialogs and spinners list. toString() gives the value, which is what ArrayAdapter
 * shows.
 */
public class DialogData implements Parcelable {

    /**
     * Values are read back in the order writeToParcel writes them: the identifier, then the value.
     */
    public static final Creator<DialogData> CREATOR = new Creator<DialogData>() {
        @Override
        public DialogData createFromParcel(Parcel in) {
            return new DialogData(in);
        }

        @Override
        public DialogData[] newArray(int size) {
            return new DialogData[size];
        }
    };

    protected int mIdentifier;
    protected String mValue;

    /**
     * Leaves the identifier at 0 and the value null until the setters or a subclass fill them.
     */
    public DialogData() {
    }

    public DialogData(int identifier, String value) {
        mIdentifier = identifier;
        mValue = value;
    }

    /**
     * Reads must follow writeToParcel exactly: int first, then string. A change to one side must
     * be made in the other.
     */
    protected DialogData(Parcel in) {
        mIdentifier = in.readInt();
        mValue = in.readString();
    }

    public int getIdentifier() {
        return mIdentifier;
    }

    public void setIdentifier(int identifier) {
        mIdentifier = identifier;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    /**
     * Returns the value as it is, null included.
     */
    @Override
    public String toString() {
        return getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written through the getters, so a subclass that reads its values from elsewhere (Resume,
     * District) parcels those.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getIdentifier());
        dest.writeString(getValue());
    }
}
