/*
 * Turns a resumes stat response into a Parse holding one ResumesStat per entry, with the count
 * taken from the metadata resultset. It returns null when Gson yields nothing or the metadata is
 * missing, and a missing resumes_stat list becomes an empty value rather than a null result.
 */
package ru.lorrenia.resume.mvp.model.parser;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.io.gson.GsonMetaData;
import ru.lorrenia.io.model.Parse;
import ru.lorrenia.resume.mvp.model.ResumesStat;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesStat;
import ru.lorrenia.util.JSONParser;

/**
 * Helper class for parsing resumes stat response.
 *
 */
public class ResumesStatParser implements JSONParser<ArrayList<ResumesStat>> {
    /***
     * Create parse object from JSON response string.
     *
     * @param json response JSON representation
     * @return the parse object
     */
    @Override
    public Parse<ArrayList<ResumesStat>> parse(String json) {
        Gson gson = new Gson();
        // There is no try block, so malformed JSON makes Gson throw straight to the caller instead
        // of returning null.
        GsonResumesStat gsonResumesStat = gson.fromJson(json, GsonResumesStat.class);

        List< GsonResumesStat.ResumeStat > resumesStat = new ArrayList<>();

        // Gson returns null for empty input, so an empty string ends here with a null result.
        if (gsonResumesStat == null)
            return null;

        // Copying into a fresh list lets the loop below run on an empty list when the key is
        // absent.
        if (gsonResumesStat.getResumesStats() != null)
            resumesStat.addAll(gsonResumesStat.getResumesStats());

        GsonMetaData metadata = gsonResumesStat.getMetadata();
        if ( metadata == null)
            return null;

        ArrayList<ResumesStat> lsResumes = new ArrayList<>();
        for (GsonResumesStat.ResumeStat resumeStat : resumesStat) {
            ResumesStat rmesStat = new ResumesStat(resumeStat);
            lsResumes.add(rmesStat);
        }

        Parse<ArrayList<ResumesStat>> parse = new Parse<>();

        parse.setValue(lsResumes);
        // The metadata must contain a resultset; without one this line throws, because nothing
        // here catches the error.
        parse.setCount(metadata.resultset.count);

        return parse;
    }
}
