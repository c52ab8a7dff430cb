/*
 * Builds ListData loaders for a URL, pairing it with the parser for one kind of item: vacancies,
 * employers, locations, resumes, subway lines, subways or resume statistics. Callers either pick a
 * kind at run time through newListData with one of the int constants, or call a typed factory
 * method directly to keep the item type. Each call creates a fresh parser and ListData, and
 * nothing is cached or shared between calls.
 */
package ru.lorrenia.util;

import ru.lorrenia.company.mvp.model.old.DetailEmployer;
import ru.lorrenia.company.mvp.parser.EmployersParser;
import ru.lorrenia.io.model.ListData;
import ru.lorrenia.io.model.Subway;
import ru.lorrenia.io.model.SubwayLine;
import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.io.parser.SubwayLineParser;
import ru.lorrenia.io.parser.SubwayParser;
import ru.lorrenia.io.parser.VacanciesParser;
import ru.lorrenia.resume.mvp.model.Resume;
import ru.lorrenia.resume.mvp.model.ResumesStat;
import ru.lorrenia.resume.mvp.model.parser.ResumesParser;
import ru.lorrenia.resume.mvp.model.parser.ResumesStatParser;
import ru.lorrenia.tour.mvp.model.GeoLocation;
import ru.lorrenia.tour.mvp.parser.LocationsParcer;

public class ListDataFactory {
    /**
     * Type codes accepted by newListData; SUBSCRIPTIONS has no case in the switch, so passing it
     * yields null.
     */
    public static final int VACANCIES = 0;
    public static final int EMPLOYERS = 1;
    public static final int LOCATIONS = 2;
    public static final int RESUMES = 3;
    public static final int SUBSCRIPTIONS = 4;
    public static final int SUBWAY_LINES = 5;
    public static final int SUBWAYS = 6;
    public static final int RESUMES_STAT = 7;


    /**
     * Dispatches on type to the matching factory method and returns its result as a raw ListData,
     * so the item type is lost to the caller. Any value without a case, for example 4 or -1,
     * leaves listData null and null is returned.
     */
    public static ListData newListData(int type, String url) {
        ListData listData = null;
        switch (type) {
            case VACANCIES:
                listData = newListVacancies(url);
                break;
            case EMPLOYERS:
                listData = newListEmployers(url);
                break;
            case LOCATIONS:
                listData = newListLocations(url);
                break;
            case RESUMES:
                listData = newListResumes(url);
                break;
            case SUBWAY_LINES:
                listData = newListSubwayLines(url);
                break;
            case SUBWAYS:
                listData = newListSubways(url);
                break;
            case RESUMES_STAT:
                listData = newListResumesStat(url);
                break;
        }
        return listData;
    }

    /**
     * Private, unlike the other factories, so subway and subway-line lists can be built from
     * outside only through newListData.
     */
    private static ListData<Subway> newListSubways(String url) {
        return new ListData<>(url, new SubwayParser());
    }

    private static ListData<SubwayLine> newListSubwayLines(String url) {
        return new ListData<>(url, new SubwayLineParser());
    }

    public static ListData<Vacancy> newListVacancies(String url) {
        return new ListData<>(url, new VacanciesParser());
    }

    public static ListData<DetailEmployer> newListEmployers(String url) {
        return new ListData<>(url, new EmployersParser());
    }

    public static ListData<GeoLocation> newListLocations(String url) {
        return new ListData<>(url, new LocationsParcer());
    }

    public static ListData<Resume> newListResumes(String url) {
        return new ListData<>(url, new ResumesParser());
    }

    public static ListData<ResumesStat> newListResumesStat(String url) {
        return new ListData<>(url, new ResumesStatParser());
    }
}
