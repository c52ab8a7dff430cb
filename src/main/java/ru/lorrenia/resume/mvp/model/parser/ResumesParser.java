/*
 * Turns a resumes list response into a Parse holding the converted list together with the count
 * from the metadata resultset. It returns null for empty input, a missing resumes list or missing
 * metadata, and for any exception thrown while reading or converting.
 */
package ru.lorrenia.resume.mvp.model.parser;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.io.model.Parse;
import ru.lorrenia.resume.mvp.model.Resume;
import ru.lorrenia.resume.mvp.model.gson.GsonResumes;
import ru.lorrenia.util.JSONParser;
import ru.lorrenia.util.ParseUtils;

/**
 * Helper class for parsing resumes list response.
 *
 */
public class ResumesParser implements JSONParser<ArrayList<Resume>> {

    /***
     * Create parse object from JSON response string.
     *
     * @param json response JSON representation
     * @return the parse object
     */
    @Override
    public Parse<ArrayList<Resume>> parse(String json) {
        Gson gson = new Gson();
        // The input must not be null, because this check runs before the try block and a null
        // input throws instead of returning null.
        if (json.isEmpty()) return null;
        try {
            GsonResumes gsonResumes = gson.fromJson(json, GsonResumes.class);
            List<GsonResumes.Resume> resumes = gsonResumes.getResumes();
            GsonResumes.MetaData metadata = gsonResumes.getMetadata();
            // Both parts are required: a body without metadata yields null even when resumes are
            // present.
            if (resumes == null || metadata == null) return null;
            ArrayList<Resume> lsResumes = new ArrayList<>();
            for (GsonResumes.Resume resumeIt : resumes) {
                Resume resume = ParseUtils.getResume(resumeIt);
                lsResumes.add(resume);
            }

            Parse<ArrayList<Resume>> parse = new Parse<>();

            parse.setValue(lsResumes);
            // The count comes from the metadata and not from the list, so a page of 20 resumes
            // with a resultset count of 137 gives a value of 20 items and a count of 137; a
            // missing resultset throws here and ends in null through the catch.
            parse.setCount(metadata.resultset.count);

            return parse;

        } catch (Exception jsonException) {
            return null;
        }
    }
}
