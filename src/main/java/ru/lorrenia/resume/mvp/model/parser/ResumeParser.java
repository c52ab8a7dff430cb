/*
 * Turns a resume details response into a Parse<Resume> by reading it through the GsonResumes
 * mapping and converting each entry with ParseUtils.getResume. Every exception is caught and ends
 * in a null result, including a null input and an empty one, where Gson returns null and
 * getResumes then fails.
 */
package ru.lorrenia.resume.mvp.model.parser;

import com.google.gson.Gson;

import java.util.List;

import ru.lorrenia.io.model.Parse;
import ru.lorrenia.resume.mvp.model.Resume;
import ru.lorrenia.resume.mvp.model.gson.GsonResumes;
import ru.lorrenia.util.JSONParser;
import ru.lorrenia.util.ParseUtils;

/**
 * Helper class for parsing resume details response.
 *
 */
public class ResumeParser implements JSONParser<Resume> {

    /***
     * Create parse object from JSON response string.
     *
     * @param json response JSON representation
     * @return the parse object
     */
    @Override
    public Parse<Resume> parse(String json) {
        Parse<Resume> parse = null;
        try {
            Gson gson = new Gson();
            // Removes each exact occurrence of "city":[], so an empty array never reaches the City
            // object in Contact, which Gson cannot fill from an array; spaced variants or a final
            // key without the trailing comma stay in place.
            json = json.replace("\"city\":[],", "");
            GsonResumes gsonResume = gson.fromJson(json, GsonResumes.class);
            List<GsonResumes.Resume> resumes = gsonResume.getResumes();

            // A missing resumes key leaves the result null, while an empty list still gives a
            // Parse on which setValue is never called.
            if (resumes != null) {
                parse = new Parse<>();
                for (GsonResumes.Resume resumeIt : resumes) {
                    Resume resume = ParseUtils.getResume(resumeIt);
                    // setValue runs once per entry, in list order.
                    parse.setValue(resume);
                }
            }

        } catch (Exception jsonException) {
            jsonException.printStackTrace();
            parse = null;
        }

        return parse;
    }
}
