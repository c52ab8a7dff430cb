/*
 * Turns a JSON response into a Parse that holds a list of GeoLocation values and a result count.
 * Gson reads the text into GsonGeo, ParseUtils.getLocation converts each Geo entry, and the count
 * comes from the metadata's resultset.
 */
package ru.lorrenia.tour.mvp.parser;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.io.gson.GsonGeo;
import ru.lorrenia.io.gson.GsonMetaData;
import ru.lorrenia.io.model.Parse;
import ru.lorrenia.tour.mvp.model.GeoLocation;
import ru.lorrenia.util.JSONParser;
import ru.lorrenia.util.ParseUtils;

public class LocationsParcer implements JSONParser<ArrayList<GeoLocation>> {

    @Override
    public Parse<ArrayList<GeoLocation>> parse(String response) {
        Parse<ArrayList<GeoLocation>> mParse = null;
        Gson mGson = new Gson();
        // An empty string returns null before Gson runs. The isEmpty call is outside the try, so a
        // null response throws here instead of returning null.
        if (response.isEmpty())
            return null;
        try {
            GsonGeo mModel = mGson.fromJson(response, GsonGeo.class);
            List<GsonGeo.Geo> mGsonLocations = mModel.getGeo();
            GsonMetaData mGsonMetaData = mModel.getMetadata();
            // Both the list and the metadata must be present. If either is missing, the result is
            // null rather than a partial Parse.
            if (mGsonLocations != null && mGsonMetaData != null) {
                ArrayList<GeoLocation> locations = new ArrayList<GeoLocation>();
                for (GsonGeo.Geo mLocation : mGsonLocations) {
                    locations.add(ParseUtils.getLocation(mLocation));
                }
                mParse = new Parse<ArrayList<GeoLocation>>();
                mParse.setValue(locations);
                mParse.setCount(mGsonMetaData.resultset.count);
                return mParse;
            } else return null;
        } catch (Exception e) {
            // Any exception during parsing or conversion, such as malformed JSON or a null
            // resultset, becomes null, so callers get null for every failure.
            return null;
        }
    }


}
