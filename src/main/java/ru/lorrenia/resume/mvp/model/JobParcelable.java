/*
 * Carries one work-experience entry of a resume in flat form for passing through a Parcel. The
 * Gson constructor copies values out of the nested job object and turns the still-working flag
 * into an int. writeToParcel flattens the fields, and CREATOR reads them back in the same order
 * through the Parcel constructor.
 */
package ru.lorrenia.resume.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.lorrenia.resume.mvp.model.gson.GsonResumes;

public class JobParcelable implements Parcelable {
    public String cityTitle;
    public int cityId;
    public String dateFrom;
    public String dateTo;
    public int index = -1;
    public String description;
    public String post;
    public String companyName;
    /**
     * 1 when the job is marked as still held, else 0.
     */
    public int byNow;

    public JobParcelable() {
    }

    /**
     * Here index is read last, matching writeToParcel; the institution and recommendation classes
     * place it elsewhere, so each class's write and read pair must be kept in step on its own.
     */
    protected JobParcelable(Parcel in) {
        cityTitle = in.readString();
        cityId = in.readInt();
        dateFrom = in.readString();
        dateTo = in.readString();
        description = in.readString();
        post = in.readString();
        companyName = in.readString();
        byNow = in.readInt();
        index = in.readInt();
    }

    public JobParcelable(GsonResumes.Resume.Job job, int index) {
        if (job.city != null && job.city.title != null) {
            cityTitle = job.city.title;
            cityId = job.city.id;
        }
        if (job.date != null && job.date.from != null) {
            dateFrom = job.date.from.date;
        }
        if (job.date != null && job.date.to != null) {
            dateTo = job.date.to.date;
        }
        // Copied without a check, so a null description stays null.
        description = job.description;
        if (job.position != null && job.position.title != null) {
            post = job.position.title;
        } else {
            // A missing position or title becomes an empty string rather than null.
            post = "";
        }
        // TextUtils.isEmpty rejects both null and "", so an empty company title leaves companyName
        // null.
        if (job.company != null && !TextUtils.isEmpty(job.company.title)) {
            companyName = job.company.title;
        }
        // Left at 0 when the flag is false.
        if (job.isStillWorking)
            this.byNow = 1;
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
        dest.writeString(description);
        dest.writeString(post);
        dest.writeString(companyName);
        dest.writeInt(byNow);
        dest.writeInt(index);
    }

    public static final Creator<JobParcelable> CREATOR = new Creator<JobParcelable>() {
        @Override
        public JobParcelable createFromParcel(Parcel in) {
            return new JobParcelable(in);
        }

        @Override
        public JobParcelable[] newArray(int size) {
            return new JobParcelable[size];
        }
    };
}
