/*
 * Carries a rubric identifier together with its list of specialities through a Parcel.
 * writeToParcel and the protected Parcel constructor handle the two values in the same order, with
 * the list going through DictionaryParcelable.CREATOR, and CREATOR rebuilds instances.
 */
package ru.lorrenia.resume.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Сущность для хранения списка специальностей для рубрики.
 */
public class SpecialitiesParcelable implements Parcelable {

    private int mIdentifier;
    private List<DictionaryParcelable> mSpecialities;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mIdentifier);
        // A null list is written as a -1 count, which createTypedArrayList reads back as null, so
        // null survives the round trip.
        dest.writeTypedList(this.mSpecialities);
    }

    public SpecialitiesParcelable() {
    }

    protected SpecialitiesParcelable(Parcel in) {
        // The identifier must be read before the list, to match writeToParcel.
        this.mIdentifier = in.readInt();
        this.mSpecialities = in.createTypedArrayList(DictionaryParcelable.CREATOR);
    }

    public int getIdentifier() {
        return mIdentifier;
    }

    public void setIdentifier(int mIdentifier) {
        this.mIdentifier = mIdentifier;
    }

    public List<DictionaryParcelable> getSpecialities() {
        return mSpecialities;
    }

    public void setSpecialities(List<DictionaryParcelable> mSpecialities) {
        this.mSpecialities = mSpecialities;
    }

    public static final Parcelable.Creator<SpecialitiesParcelable> CREATOR = new Parcelable.Creator<SpecialitiesParcelable>() {
        @Override
        public SpecialitiesParcelable createFromParcel(Parcel source) {
            return new SpecialitiesParcelable(source);
        }

        @Override
        public SpecialitiesParcelable[] newArray(int size) {
            return new SpecialitiesParcelable[size];
        }
    };
}
