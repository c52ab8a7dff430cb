/*
 * Wraps one resume statistics entry and reads its company and date. A missing company gives id 0,
 * and a missing company or title gives an empty string. The date is returned as stored.
 */
package ru.lorrenia.resume.mvp.model;

import ru.lorrenia.resume.mvp.model.gson.GsonResumesStat;

/**
 * Класс для удобного представления статистики резюме.
 */
public class ResumesStat {
    private GsonResumesStat.ResumeStat mGsonResumeStat;

    public ResumesStat(GsonResumesStat.ResumeStat mGsonResumeStat) {
        this.mGsonResumeStat = mGsonResumeStat;
    }

    public int getCompanyId(){
        return mGsonResumeStat.company != null ? mGsonResumeStat.company.id : 0;
    }

    public String getCompanyTitle(){
        return mGsonResumeStat.company == null ? "" :
                mGsonResumeStat.company.title == null ? "" : mGsonResumeStat.company.title;
    }

    public String getDate(){
        return mGsonResumeStat.date;
    }
}
