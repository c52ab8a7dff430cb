package ru.lorrenia.profile.mvp.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable carrier for the education level chosen on the level screen (id such as 388 and its
 * title), returned to the personal and first-run screens.
 */
public class LevelEducationParcelable implements Parcelable {

    private int levelId;
    private String levelTitle;

    /**
     * Used by callers that fill the value through the setters. Until then the id is 0 and the
     * title is null.
     */
    public LevelEducationParcelable() {
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    protected LevelEducationParcelable(Parcel in) {
        // An int, then a string. Swapping these two reads would shift every value after them.
        this.levelId = in.readInt();
        this.levelTitle = in.readString();
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getLevelTitle() {
        return levelTitle;
    }

    public void setLevelTitle(String levelTitle) {
        this.levelTitle = levelTitle;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the Parcel constructor at the same
        // position.
        dest.writeInt(this.levelId);
        dest.writeString(this.levelTitle);
    }

    public static final Creator<LevelEducationParcelable> CREATOR = new Creator<LevelEducationParcelable>() {
        @Override
        public LevelEducationParcelable createFromParcel(Parcel source) {
            return new LevelEducationParcelable(source);
        }

        @Override
        public LevelEducationParcelable[] newArray(int size) {
            return new LevelEducationParcelable[size];
        }
    };
}
