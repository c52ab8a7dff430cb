/*
 * Groups one dictionary entry with its list of specialities and a count, so they can travel
 * together through a Parcel. The single item is written with writeParcelable, the list with
 * writeTypedList and the count as an int. The protected Parcel constructor reads them back in that
 * same order, and CREATOR lets WrapperListDictionary rebuild these objects inside its own list.
 */
package ru.lorrenia.resume.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Сущность-обёртка для объектов типа Словарь.
 */
public class WrapperDictionary implements Parcelable {

    private DictionaryParcelable mDictionary;
    private List<DictionaryParcelable> mSpecialities;
    private int count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mDictionary, flags);
        dest.writeTypedList(this.mSpecialities);
        dest.writeInt(this.count);
    }

    public WrapperDictionary() {
    }

    protected WrapperDictionary(Parcel in) {
        // readParcelable is given DictionaryParcelable's class loader so that it can find that
        // class's CREATOR when rebuilding the item.
        this.mDictionary = in.readParcelable(DictionaryParcelable.class.getClassLoader());
        this.mSpecialities = in.createTypedArrayList(DictionaryParcelable.CREATOR);
        this.count = in.readInt();
    }

    public DictionaryParcelable getDictionary() {
        return mDictionary;
    }

    public void setDictionary(DictionaryParcelable mDictionary) {
        this.mDictionary = mDictionary;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DictionaryParcelable> getSpecialities() {
        return mSpecialities;
    }

    public void setSpecialities(List<DictionaryParcelable> mSpecialities) {
        this.mSpecialities = mSpecialities;
    }

    public static final Parcelable.Creator<WrapperDictionary> CREATOR = new Parcelable.Creator<WrapperDictionary>() {
        @Override
        public WrapperDictionary createFromParcel(Parcel source) {
            return new WrapperDictionary(source);
        }

        @Override
        public WrapperDictionary[] newArray(int size) {
            return new WrapperDictionary[size];
        }
    };
}
