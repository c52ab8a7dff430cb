/*
 * Parses a response into a Parse that wraps a single Vacancy, converting items from the vacancies
 * list with ParseUtils.getVacancy. A missing list or any exception gives null. Empty text makes
 * Gson return null, which then fails inside the try and also gives null.
 */
package ru.lorrenia.io.parser;

import com.google.gson.Gson;

import java.util.List;

import ru.lorrenia.io.gson.GsonVacancies;
import ru.lorrenia.io.model.Parse;
import ru.lorrenia.io.model.Vacancy;
import ru.lorrenia.util.JSONParser;
import ru.lorrenia.util.ParseUtils;

public class VacancyParser implements JSONParser<Vacancy> {
    @Override
    public Parse<Vacancy> parse(String json) {
        Gson gson = new Gson();
        GsonVacancies gsonVacancies;
        List<GsonVacancies.Vacancy> arrayGama;
        try {
            gsonVacancies = gson.fromJson(json,
                    GsonVacancies.class);
            arrayGama = gsonVacancies.getVacancies();
            if (arrayGama == null) {
                return null;
            }
            Parse<Vacancy> result = new Parse<>();
            // Each item overwrites the stored value, so with three items the Parse ends up holding
            // the third. An empty list returns a Parse whose value was never set.
            for (GsonVacancies.Vacancy item : arrayGama) {
                Vacancy vacancy = ParseUtils.getVacancy(item);
                result.setValue(vacancy);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
