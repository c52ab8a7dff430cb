/*
 * Carries one recommendation entry of a resume in flat form for passing through a Parcel. The Gson
 * constructor copies city, position, company, name and phone values from the nested object along
 * with the caller's index. writeToParcel and the public Parcel constructor share one field order,
 * which CREATOR relies on to rebuild instances.
 */
package ru.lorrenia.resume.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.lorrenia.resume.mvp.model.gson.GsonResumes;

public class RecommendationParcelable implements Parcelable{
    public String cityTitle;
    public int cityId;
    public String employerPost;
    public String employerName;
    public String companyName;
    public String phone;
    public int index = -1;

    public RecommendationParcelable() {
    }

    /**
     * Read order is cityTitle, cityId, employerPost, index, companyName, employerName, phone,
     * mirroring writeToParcel exactly.
     */
    public RecommendationParcelable(Parcel in) {
        cityTitle = in.readString();
        cityId =  in.readInt();
        employerPost = in.readString();
        index =  in.readInt();
        companyName = in.readString();
        employerName = in.readString();
        phone = in.readString();
    }

    public RecommendationParcelable(GsonResumes.Resume.Recommendation recommendation, int index) {
        // cityId is taken only when a city title exists; otherwise cityTitle stays null and cityId
        // 0.
        if (recommendation.city != null && recommendation.city.title != null) {
            cityTitle = recommendation.city.title;
            cityId = recommendation.city.id;
        }
        // A present position with a null title still leaves employerPost null.
        if (recommendation.position != null) {
            this.employerPost = recommendation.position.title;
        }

        // fullname is copied directly with no null check.
        this.employerName = recommendation.fullname;

        if (recommendation.company != null) {
            this.companyName = recommendation.company.title;
        }

        if (recommendation.phone != null) {
            // Only the nested phone string is kept; a null phone object leaves this field null.
            this.phone = recommendation.phone.phone;
        }
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeString(cityTitle);
        parcel.writeInt(cityId);
        parcel.writeString(employerPost);
        parcel.writeInt(index);
        parcel.writeString(companyName);
        parcel.writeString(employerName);
        parcel.writeString(phone);

    }

    public static final Creator<RecommendationParcelable> CREATOR = new Creator<RecommendationParcelable>() {
        @Override
        public RecommendationParcelable createFromParcel(Parcel in) {
            return new RecommendationParcelable(in);
        }

        @Override
        public RecommendationParcelable[] newArray(int size) {
            return new RecommendationParcelable[size];
        }
    };
}
