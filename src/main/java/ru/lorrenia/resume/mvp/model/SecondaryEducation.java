/*
 * Holds one secondary-education record in app types: the city as a Tiid, the finish date as
 * DateDetails, and the company and course names. setFinishDate converts the server date object
 * field by field, and setCity builds a new Tiid from an id and a title.
 */
package ru.lorrenia.resume.mvp.model;

import ru.lorrenia.io.model.DateDetails;
import ru.lorrenia.io.model.Tiid;
import ru.lorrenia.resume.mvp.model.gson.GsonResumes;

public class SecondaryEducation {
    public Tiid city;
    public DateDetails finishDate;
    public String companyName;
    public String courseName;

    public Tiid getCity() {
        return city;
    }

    public void setCity(int cityId, String cityTitle) {
        this.city = new Tiid(cityId, cityTitle);
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public DateDetails getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(GsonResumes.Resume.DateDetails date) {
        // The date argument must not be null; a new DateDetails replaces any previous one rather
        // than being updated.
        this.finishDate = new DateDetails();
        this.finishDate.setDate(date.date);
        this.finishDate.setMonth(date.month);
        this.finishDate.setYear(date.year);
    }
}
