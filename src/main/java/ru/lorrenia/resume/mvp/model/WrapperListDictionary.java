/*
 * Wraps a list of WrapperDictionary objects so the whole list can be passed as one Parcelable. The
 * list is written with writeTypedList and read back through WrapperDictionary.CREATOR, so
 * WrapperDictionary's own parcel code flattens and rebuilds each element.
 */
package ru.lorrenia.resume.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WrapperListDictionary implements Parcelable {

    private List<WrapperDictionary> mWrappers;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mWrappers);
    }

    public WrapperListDictionary() {
    }

    protected WrapperListDictionary(Parcel in) {
        // A list written as null comes back as null, not as an empty list.
        this.mWrappers = in.createTypedArrayList(WrapperDictionary.CREATOR);
    }

    public List<WrapperDictionary> getWrappers() {
        return mWrappers;
    }

    public void setWrappers(List<WrapperDictionary> mWrappers) {
        this.mWrappers = mWrappers;
    }

    public static final Parcelable.Creator<WrapperListDictionary> CREATOR = new Parcelable.Creator<WrapperListDictionary>() {
        @Override
        public WrapperListDictionary createFromParcel(Parcel source) {
            return new WrapperListDictionary(source);
        }

        @Override
        public WrapperListDictionary[] newArray(int size) {
            return new WrapperListDictionary[size];
        }
    };
}
