/*
 * Turns a JSON response into a Parse that holds a list of Subway objects and the total count from
 * the response metadata. Gson maps the text onto GsonSubways, the Subway constructor wraps each
 * GsonSubway, and metadata.resultset.count becomes the count. Empty input, a missing list, missing
 * metadata or any exception during mapping all give null.
 */
package ru.lorrenia.io.parser;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.io.gson.GsonMetaData;
import ru.lorrenia.io.gson.GsonSubways;
import ru.lorrenia.io.model.Parse;
import ru.lorrenia.io.model.Subway;
import ru.lorrenia.util.JSONParser;

public class SubwayParser implements JSONParser<ArrayList<Subway>> {

    @Override
    public Parse<ArrayList<Subway>> parse(String json) {
        Gson gson = new Gson();
        if (json.isEmpty()) {
            return null;
        }
        Parse<ArrayList<Subway>> result = null;
        try {
            GsonSubways gsonSubways = gson.fromJson(json,
                    GsonSubways.class);

            // The station list is read straight from the public subways field, while the metadata
            // comes through a getter.
            List<GsonSubways.GsonSubway> arrayGama = gsonSubways.subways;
            GsonMetaData gsonMetaData = gsonSubways.getMetadata();
            if (arrayGama == null || gsonMetaData == null) {
                return null;
            }
            ArrayList<Subway> vacancyArrayList = new ArrayList<>();
            for (GsonSubways.GsonSubway item : arrayGama) {
                vacancyArrayList.add(new Subway(item));
            }
            result = new Parse<>();
            result.setValue(vacancyArrayList);
            result.setCount(gsonMetaData.resultset.count);
        } catch (Exception e) {
            return null;
        }
        return result;
    }
    
}
