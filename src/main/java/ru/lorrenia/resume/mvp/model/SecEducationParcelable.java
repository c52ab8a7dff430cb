/*
 * Carries one secondary-education entry between Android components as a Parcelable. It flattens
 * the server object into city, finish date, course and company fields, plus the entry's index. The
 * data constructor fills the fields; writeToParcel and the Parcel constructor move them in one
 * fixed order, and CREATOR rebuilds instances on the receiving side.
 */
package ru.lorrenia.resume.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.lorrenia.resume.mvp.model.gson.GsonResumes;

public class SecEducationParcelable implements Parcelable {
    /**
     * Stays -1 unless the data constructor or a parcel sets it.
     */
    public int index = -1;
    public int cityId;
    public String cityTitle;
    public String dateTo;
    public String courseName;
    public String companyName;

    public SecEducationParcelable(GsonResumes.Resume.GsonSecondaryEducation data, int index){
        // The city is copied only when it has a title, so a city without one leaves cityId 0 and
        // cityTitle null.
        if(data.city != null) {
            if (data.city.title != null) {
                this.cityTitle = data.city.title;
                this.cityId = data.city.id;
            }
        }
        // A missing finish date leaves dateTo null.
        if(data.finish_date != null)
            dateTo = data.finish_date.date;
        courseName = data.course_name;
        companyName = data.company_name;
        this.index = index;
    }

    public SecEducationParcelable(){}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: city title, city id, date,
     * index, company, course. Changing one side without the other mixes up the values.
     */
    public SecEducationParcelable(Parcel parcel){
        cityTitle = parcel.readString();
        cityId = parcel.readInt();
        dateTo = parcel.readString();
        index = parcel.readInt();
        companyName = parcel.readString();
        courseName = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cityTitle);
        parcel.writeInt(cityId);
        parcel.writeString(dateTo);
        parcel.writeInt(index);
        parcel.writeString(companyName);
        parcel.writeString(courseName);
    }

    public static final Creator<SecEducationParcelable> CREATOR
            = new Creator<SecEducationParcelable>() {
        public SecEducationParcelable createFromParcel(Parcel in) {
            return new SecEducationParcelable(in);
        }

        public SecEducationParcelable[] newArray(int size) {
            return new SecEducationParcelable[size];
        }
    };


}
