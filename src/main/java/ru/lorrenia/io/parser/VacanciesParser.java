/*
 * Maps vacancy search JSON onto Vacancy models through GsonVacancies and ParseUtils.getVacancy.
 * parse works from raw text and returns the list together with the metadata count. parseFromGson
 * takes an object that has already been deserialized and returns only the list. Both return null
 * when the vacancies list or the metadata is absent, or when any exception is thrown.
 */
package ru.lorrenia.io.parser;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.io.gson.GsonMetaData;
import ru.lorrenia.io.gson.GsonVacancies;
import ru.lorrenia.io.model.Parse;
import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.util.JSONParser;
import ru.lorrenia.util.ParseUtils;

public class VacanciesParser implements JSONParser<ArrayList<Vacancy>> {
    @Override
    public Parse<ArrayList<Vacancy>> parse(String json) {
        Gson gson = new Gson();
        if (json.isEmpty()) {
            return null;
        }
        Parse<ArrayList<Vacancy>> result = null;
        try {
            GsonVacancies gsonVacancies = gson.fromJson(json,
                    GsonVacancies.class);

            List<GsonVacancies.Vacancy> arrayGama = gsonVacancies.getVacancies();
            GsonMetaData gsonMetaData = gsonVacancies.getMetadata();
            if (arrayGama == null || gsonMetaData == null) {
                return null;
            }
            ArrayList<Vacancy> vacancyArrayList = new ArrayList<>();
            for (GsonVacancies.Vacancy item : arrayGama) {
                // ParseUtils.getVacancy does the per-item conversion, so both entry points here
                // build identical Vacancy objects.
                vacancyArrayList.add(ParseUtils.getVacancy(item));
            }
            result = new Parse<>();
            result.setValue(vacancyArrayList);
            result.setCount(gsonMetaData.resultset.count);
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /**
     * parseFromGson still requires metadata, even though it never reads the count. A null argument
     * throws inside the try and also comes back as null, so callers cannot tell bad input from an
     * empty-looking response.
     */
    public static ArrayList<Vacancy> parseFromGson(GsonVacancies gsonVacancies) {
        List<GsonVacancies.Vacancy> arrayGama;
        GsonMetaData gsonMetaData;
        try {
            arrayGama = gsonVacancies.getVacancies();
            gsonMetaData = gsonVacancies.getMetadata();
            if (arrayGama == null || gsonMetaData == null) {
                return null;
            }
            ArrayList<Vacancy> vacancyArrayList = new ArrayList<>();
            for (GsonVacancies.Vacancy item : arrayGama) {
                vacancyArrayList.add(ParseUtils.getVacancy(item));
            }

            return vacancyArrayList;
        } catch (Exception e) {
            return null;
        }

    }

}
