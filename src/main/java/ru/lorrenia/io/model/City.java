/*
 * Holds one city record: a numeric id, name, level, full title, flags for subways and districts,
 * and a domain string. Code fills it through setters and passes it between Android components as a
 * Parcel, rebuilding it through CREATOR and the protected Parcel constructor. writeToParcel and
 * that constructor must keep the same field order. In both, domain is written and read last, after
 * the two flag bytes, even though it is declared before mHasDistricts.
 */
package ru.lorrenia.io.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class City implements Parcelable {

    private int mIdentifier;
    private String mName;
    private String mLevel;
    private String mFullTitle;
    private boolean mHasSubways;
    private String domain;
    private boolean mHasDistricts;

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    public City() {
    }

    public void setIdentifier(int identifier) {
        mIdentifier = identifier;
    }

    public int getIdentifier() {
        return mIdentifier;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setLevel(String level) {
        mLevel = level;
    }

    public String getLevel() {
        return mLevel;
    }

    /**
     * Reads in the exact order writeToParcel writes: one int, three strings, two flag bytes, then
     * domain. If either side is reordered without the other, values shift into the wrong fields.
     */
    protected City(Parcel in) {
        mIdentifier = in.readInt();
        mName = in.readString();
        mLevel = in.readString();
        mFullTitle = in.readString();
        mHasSubways = in.readByte() != 0x00;
        mHasDistricts = in.readByte() != 0x00;
        domain = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIdentifier);
        dest.writeString(mName);
        dest.writeString(mLevel);
        dest.writeString(mFullTitle);
        // Each boolean takes one byte, 1 for true and 0 for false. The reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (mHasSubways ? 0x01 : 0x00));
        dest.writeByte((byte) (mHasDistricts ? 0x01 : 0x00));
        dest.writeString(domain);
    }

    public void setFullTitle(String fullTitle) {
        mFullTitle = fullTitle;
    }

    public String getFullTitle() {
        // TextUtils.isEmpty is true for both null and "", so a null title is replaced by "" and
        // kept. From this call on, the object and any parcel written from it carry "" instead of
        // null.
        if (TextUtils.isEmpty(mFullTitle)) {
            mFullTitle = "";
        }
        return mFullTitle;
    }

    public void setHasSubways(boolean hasSubways) {
        mHasSubways = hasSubways;
    }

    public boolean getHasSubways() {
        return mHasSubways;
    }

    public boolean getHasDistricts() {
        return mHasDistricts;
    }

    public void setHasDistricts(boolean hasDistricts) {
        mHasDistricts = hasDistricts;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Returns only mName, which may be null, so anything that shows a City through toString
     * displays the bare name.
     */
    @Override
    public String toString() {
        return mName;
    }
}
