/*
 * Carries one education entry of a resume in flat form so it can travel through a Parcel. The Gson
 * constructor pulls titles and ids out of the nested institution object and stores the index the
 * caller passes in. writeToParcel flattens the fields, and CREATOR rebuilds them through the
 * Parcel constructor in the same order.
 */
package ru.lorrenia.resume.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.lorrenia.resume.mvp.model.gson.GsonResumes;

public class InstitutionParcelable implements Parcelable {

    public String cityTitle;
    public int cityId;
    public String dateFrom;
    public String dateTo;
    /**
     * Stays -1 for an instance made by the no-argument constructor; the other two constructors
     * overwrite it.
     */
    public int index = -1;
    public String speciality;
    public String institution;
    public String faculty;
    public String formTitle;
    public int formId;

    public InstitutionParcelable() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, with index fifth and formId last, so
     * both methods must change together.
     */
    protected InstitutionParcelable(Parcel in) {
        cityTitle = in.readString();
        cityId = in.readInt();
        dateFrom = in.readString();
        dateTo = in.readString();
        index = in.readInt();
        speciality = in.readString();
        institution = in.readString();
        faculty = in.readString();
        formTitle = in.readString();
        formId = in.readInt();
    }

    public InstitutionParcelable(GsonResumes.Resume.Institution institution, int index) {
        // City id is copied only when the title is present, so a city with a null title leaves
        // cityTitle null and cityId 0.
        if (institution.city != null && institution.city.title != null) {
            cityTitle = institution.city.title;
            cityId = institution.city.id;
        }
        // Each nested part is checked for null before use; a missing part leaves its field null,
        // or 0 for formId.
        if (institution.date != null && institution.date.from != null) {
            dateFrom = institution.date.from.date;
        }
        if (institution.date != null && institution.date.to != null) {
            dateTo = institution.date.to.date;
        }
        if (institution.speciality != null)
            this.speciality = institution.speciality.title;
        if (institution.faculty != null)
            this.faculty = institution.faculty.title;
        if (institution.institution != null)
            this.institution = institution.institution.title;
        // A present form copies both id and title, even when the title is null.
        if (institution.form != null) {
            this.formId = institution.form.id;
            this.formTitle = institution.form.title;
        }
        // Stored as given by the caller, replacing the -1 default.
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityTitle);
        dest.writeInt(cityId);
        dest.writeString(dateFrom);
        dest.writeString(dateTo);
        dest.writeInt(index);
        dest.writeString(speciality);
        dest.writeString(institution);
        dest.writeString(faculty);
        dest.writeString(formTitle);
        dest.writeInt(formId);
    }

    public static final Creator<InstitutionParcelable> CREATOR = new Creator<InstitutionParcelable>() {
        @Override
        public InstitutionParcelable createFromParcel(Parcel in) {
            return new InstitutionParcelable(in);
        }

        @Override
        public InstitutionParcelable[] newArray(int size) {
            return new InstitutionParcelable[size];
        }
    };
}
