/*
 * Holds one dictionary record as a mutable bean that Android can pass between components through a
 * Parcel. Callers fill it with setters after the no-argument constructor. writeToParcel flattens
 * every field in a fixed order, and CREATOR rebuilds an instance by reading that same order back
 * through the protected Parcel constructor.
 */
package ru.lorrenia.resume.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DictionaryParcelable implements Parcelable {
    private int mIdentifier;//Integer  Идетификатор записи
    private String mValue;//String Не пустая строка  Поле для сортировки
    private int mIdentifierParent;//Integer  Идентификатор родительской записи
    private String mDictionary;//String  Значение для обращения к справочнику
    private String mValueName;//String  Значение, которое отображается на формах в списке
    private String mAlias;//String  Допустимое значение справочника
    /**
     * Selection flag kept alongside the record data; it is parcelled too, so a checked state is
     * kept when the object is passed on.
     */
    private boolean mChecked;

    public DictionaryParcelable() {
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

    public int getIdentifierParent() {
        return mIdentifierParent;
    }

    public void setIdentifierParent(int identifierParent) {
        mIdentifierParent = identifierParent;
    }

    public String getDictionary() {
        return mDictionary;
    }

    public void setDictionary(String dictionary) {
        mDictionary = dictionary;
    }

    public String getValueName() {
        return mValueName;
    }

    public void setValueName(String value) {
        mValueName = value;
    }

    public String getAlias() {
        return mAlias;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean mChecked) {
        this.mChecked = mChecked;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in exactly the order the Parcel constructor reads them; adding or
        // reordering a field here without the same change there shifts every later read onto the
        // wrong value.
        dest.writeInt(this.mIdentifier);
        dest.writeString(this.mValue);
        dest.writeInt(this.mIdentifierParent);
        dest.writeString(this.mDictionary);
        dest.writeString(this.mValueName);
        dest.writeString(this.mAlias);
        // The flag is stored as a single byte, 1 for checked and 0 otherwise.
        dest.writeByte(this.mChecked ? (byte) 1 : (byte) 0);
    }

    protected DictionaryParcelable(Parcel in) {
        this.mIdentifier = in.readInt();
        this.mValue = in.readString();
        this.mIdentifierParent = in.readInt();
        this.mDictionary = in.readString();
        this.mValueName = in.readString();
        this.mAlias = in.readString();
        // Any nonzero byte reads back as checked, so a written 1 restores true and 0 restores
        // false.
        this.mChecked = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name to recreate instances; newArray only allocates an
     * array of the given size with every slot null.
     */
    public static final Parcelable.Creator<DictionaryParcelable> CREATOR = new Parcelable.Creator<DictionaryParcelable>() {
        @Override
        public DictionaryParcelable createFromParcel(Parcel source) {
            return new DictionaryParcelable(source);
        }

        @Override
        public DictionaryParcelable[] newArray(int size) {
            return new DictionaryParcelable[size];
        }
    };
}
