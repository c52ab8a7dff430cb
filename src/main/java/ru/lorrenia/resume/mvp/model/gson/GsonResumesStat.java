/*
 * Gson target for the resumes stat response: metadata plus a list of entries, each pairing a date
 * string with a resume reference and a company. ResumesStatParser turns every entry into a
 * ResumesStat.
 */
package ru.lorrenia.resume.mvp.model.gson;

import java.util.List;

import ru.lorrenia.io.gson.GsonMetaData;

/**
 * Class for GSON mapping of resumes stat api response.
 *
 */
public class GsonResumesStat {
    public GsonMetaData metadata;
    public List<ResumeStat> resumes_stat;

    public GsonMetaData getMetadata() {
        return this.metadata;
    }

    public List<ResumeStat> getResumesStats() {
        return this.resumes_stat;
    }

    public class ResumeStat {
        public String date;
        /**
         * The JSON id key holds an object whose own id field is the resume number, not a bare
         * number.
         */
        public ResumeInfo id;
        public CompanyInfo company;
    }

    public class ResumeInfo {
        public int id;
    }

    public class CompanyInfo {
        public int id;
        public String title;
    }
}
