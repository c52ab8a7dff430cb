/*
 * Holds an immutable key/value pair that can be sent as a Parcel. The factories return null for
 * inputs that count as unset, so callers can drop those parameters. Values built through the
 * factories are lowercased.
 */
package ru.lorrenia.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryParameter implements Parcelable {

    public final static Creator<QueryParameter> CREATOR = new Creator<QueryParameter>() {
        @Override
        public QueryParameter createFromParcel(Parcel in) {
            return new QueryParameter(in);
        }

        @Override
        public QueryParameter[] newArray(int size) {
            return new QueryParameter[size];
        }
    };

    private final String mKey;
    private final String mValue;

    /**
     * Only a null value gives null. An empty string still creates a parameter with value "".
     */
    public static QueryParameter newInstance(String key, String value) {
        return value == null ? null : new QueryParameter(key, value);
    }

    /**
     * A null or 0 value gives null; 15 becomes "15".
     */
    public static QueryParameter newInstance(String key, Integer value) {
        return value == null || value == 0 ? null : new QueryParameter(key,
                Integer.toString(value));
    }

    /**
     * Only true creates a parameter, with value "1". Both false and null give null.
     */
    public static QueryParameter newInstance(String key, Boolean value) {
        return value == null || !value ? null : new QueryParameter(key,
                Integer.toString(1));
    }

    /**
     * Lowercases the value, so "Moscow" is stored as "moscow".
     */
    private QueryParameter(String key, String value) {
        mKey = key;
        if (value != null) {
            mValue = value.toLowerCase();
        } else {
            mValue = "";
        }
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Reads the key and then the value, in the order writeToParcel writes them. The stored value
     * is used as is, without lowercasing.
     */
    protected QueryParameter(Parcel in) {
        mKey = in.readString();
        mValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mKey);
        parcel.writeString(mValue);
    }
}
