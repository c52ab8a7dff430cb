/*
 * Carries one education suggestion through an Android Parcel: its kind, a city id, id and name
 * pairs for institution, faculty and speciality, and a date range as text. writeToParcel writes
 * the fields in a fixed order, and the protected constructor reads them back in that same order.
 * The platform rebuilds instances through CREATOR. The enum travels as its ordinal, with -1
 * standing for null.
 */
package ru.lorrenia.profile.mvp.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import ru.lorrenia.profile.mvp.model.EducationEnum;

public class EducationSuggestParcelable implements Parcelable {

    /**
     * May be null; writeToParcel encodes null as -1 and the parcel constructor turns -1 back into
     * null.
     */
    private EducationEnum educationEnum;

    private int cityId;

    private int institutionId;
    private String institutionName;

    private int facultiesId;
    private String facultiesName;

    private int specialitiesId;
    private String specialitiesName;

    private String dateFrom;
    private String dateTo;

    /**
     * Leaves every int at 0 and the enum and strings at null, so an empty instance parcels as -1,
     * six zeros or nulls in field order, then two null dates.
     */
    public EducationSuggestParcelable() {
    }

    /**
     * Each read must match the type and position of the write in writeToParcel; moving or adding a
     * field on one side alone shifts every later value.
     */
    protected EducationSuggestParcelable(Parcel in) {
        int tmpEducationEnum = in.readInt();
        // The ordinal is looked up again in values(). For example, a written 2 becomes the third
        // constant, so the enum's constant order must match between writer and reader.
        this.educationEnum = tmpEducationEnum == -1 ? null : EducationEnum.values()[tmpEducationEnum];
        this.cityId = in.readInt();
        this.institutionId = in.readInt();
        this.institutionName = in.readString();
        this.facultiesId = in.readInt();
        this.facultiesName = in.readString();
        this.specialitiesId = in.readInt();
        this.specialitiesName = in.readString();
        this.dateFrom = in.readString();
        this.dateTo = in.readString();
    }

    public EducationEnum getEducationEnum() {
        return educationEnum;
    }

    public void setEducationEnum(EducationEnum educationEnum) {
        this.educationEnum = educationEnum;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(int institutionId) {
        this.institutionId = institutionId;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public int getFacultiesId() {
        return facultiesId;
    }

    public void setFacultiesId(int facultiesId) {
        this.facultiesId = facultiesId;
    }

    public String getFacultiesName() {
        return facultiesName;
    }

    public void setFacultiesName(String facultiesName) {
        this.facultiesName = facultiesName;
    }

    public int getSpecialitiesId() {
        return specialitiesId;
    }

    public void setSpecialitiesId(int specialitiesId) {
        this.specialitiesId = specialitiesId;
    }

    public String getSpecialitiesName() {
        return specialitiesName;
    }

    public void setSpecialitiesName(String specialitiesName) {
        this.specialitiesName = specialitiesName;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void settDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void settDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    @Override
    public int describeContents() {
        // 0 reports that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes -1 for a null enum; otherwise writes the 0-based ordinal.
        dest.writeInt(this.educationEnum == null ? -1 : this.educationEnum.ordinal());
        dest.writeInt(this.cityId);
        dest.writeInt(this.institutionId);
        dest.writeString(this.institutionName);
        dest.writeInt(this.facultiesId);
        dest.writeString(this.facultiesName);
        dest.writeInt(this.specialitiesId);
        // dateFrom and dateTo are written last, after specialitiesName.
        dest.writeString(this.specialitiesName);
        dest.writeString(this.dateFrom);
        dest.writeString(this.dateTo);
    }

    /**
     * Parcelable implementations expose this static CREATOR so the platform can rebuild them.
     * createFromParcel passes the parcel to the protected constructor.
     */
    public static final Creator<EducationSuggestParcelable> CREATOR = new Creator<EducationSuggestParcelable>() {
        @Override
        public EducationSuggestParcelable createFromParcel(Parcel source) {
            return new EducationSuggestParcelable(source);
        }

        @Override
        public EducationSuggestParcelable[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new EducationSuggestParcelable[size];
        }
    };
}
