/*
 * Parses an employers JSON string with Gson and wraps the converted employers in a Parse. It
 * returns null for null input, for a missing companies list, or when any exception is thrown while
 * parsing or converting.
 */
package ru.lorrenia.company.mvp.parser;

import com.google.gson.Gson;

import java.util.List;

import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.company.mvp.model.old.DetailEmployer;
import ru.lorrenia.io.model.Parse;
import ru.lorrenia.util.JSONParser;

public class EmployerParser implements JSONParser<DetailEmployer> {

    @Override
    public Parse<DetailEmployer> parse(String json) {
        Gson gson = new Gson();
        if (json != null) {
            try {
                GsonEmployers serialized = gson.fromJson(json, GsonEmployers.class);
                List<GsonEmployers.Employer> employers = serialized.getEmployers();

                if (employers != null) {
                    Parse<DetailEmployer> parse = new Parse<>();
                    for (GsonEmployers.Employer item : employers) {
                        // setValue runs once per employer, in list order; with an empty list the
                        // Parse is returned without any setValue call.
                        parse.setValue(DetailEmployerParser.getEmployer(item));
                    }
                    return parse;
                } else return null;

            } catch (Exception e) {
                return null;
            }
        } else return null;
    }
}
