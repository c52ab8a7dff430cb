/*
 * Turns a JSON response into a Parse that holds a list of SubwayLine objects and the total count
 * from the response metadata. Gson maps the text onto GsonSubwayLines, the SubwayLine constructor
 * wraps each Line, and the count comes from metadata.resultset.count. A missing list, missing
 * metadata or any exception while mapping gives null instead of a partial result.
 */
package ru.lorrenia.io.parser;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.io.gson.GsonMetaData;
import ru.lorrenia.io.gson.GsonSubwayLines;
import ru.lorrenia.io.model.Parse;
import ru.lorrenia.io.model.SubwayLine;
import ru.lorrenia.util.JSONParser;

public class SubwayLineParser implements JSONParser<ArrayList<SubwayLine>> {
    @Override
    public Parse<ArrayList<SubwayLine>> parse(String json) {
        Gson gson = new Gson();
        // Empty input returns null before Gson runs. This check sits outside the try, so a null
        // argument throws NullPointerException here instead of returning null.
        if (json.isEmpty()) {
            return null;
        }
        Parse<ArrayList<SubwayLine>> result = null;
        try {
            GsonSubwayLines gsonSubwayLines = gson.fromJson(json,
                    GsonSubwayLines.class);

            List<GsonSubwayLines.Line> arrayGama = gsonSubwayLines.getSubwayLines();
            GsonMetaData gsonMetaData = gsonSubwayLines.getMetadata();
            if (arrayGama == null || gsonMetaData == null) {
                return null;
            }
            ArrayList<SubwayLine> vacancyArrayList = new ArrayList<>();
            for (GsonSubwayLines.Line item : arrayGama) {
                vacancyArrayList.add(new SubwayLine(item));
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
