/*
 * Parses an employers JSON string into a Parse that holds the whole list of DetailEmployer objects
 * plus the total count from metadata. Null or empty input, a missing companies list or missing
 * metadata all yield null, and so does any exception, for example a null resultset inside
 * metadata.
 */
package ru.lorrenia.company.mvp.parser;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.company.mvp.model.old.DetailEmployer;
import ru.lorrenia.io.gson.GsonMetaData;
import ru.lorrenia.io.model.Parse;
import ru.lorrenia.util.JSONParser;

public class EmployersParser implements JSONParser<ArrayList<DetailEmployer>> {

    @Override
    public Parse<ArrayList<DetailEmployer>> parse(String json) {
        Gson gson = new Gson();
        Parse<ArrayList<DetailEmployer>> parse = null;
        try {
            // TextUtils.isEmpty treats null and empty input alike, so Gson is skipped and parse
            // stays null.
            if (!TextUtils.isEmpty(json)) {
                GsonEmployers serialized = gson.fromJson(json, GsonEmployers.class);
                List<GsonEmployers.Employer> employers = serialized.getEmployers();
                GsonMetaData metaData = serialized.getMetadata();

                // Both companies and metadata must be present; otherwise parse stays null and null
                // is returned.
                if (employers != null && metaData != null) {
                    ArrayList<DetailEmployer> details = new ArrayList<>();
                    for (GsonEmployers.Employer item : employers)
                        details.add(DetailEmployerParser.getEmployer(item));

                    parse = new Parse<>();
                    parse.setValue(details);
                    // The count comes from metadata.resultset rather than details.size(), so it
                    // can exceed the number of parsed items on this page.
                    parse.setCount(metaData.resultset.count);
                }
            }
        } catch (Exception e) {
            return null;
        }

        return parse;
    }
}
