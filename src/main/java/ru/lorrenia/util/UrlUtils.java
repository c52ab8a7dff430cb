package ru.lorrenia.util;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers for links handed to the app from outside.
 */
public class UrlUtils {

    /**
     * Splits the query of the URL into decoded names and values, in the order they appear. A name
     * that repeats collects all its values; a name without "=" gets a null value. A URL without a
     * query gives an empty map.
     */
    public static Map<String, List<String>> splitQuery(URL url) throws UnsupportedEncodingException {
        // LinkedHashMap keeps the names in the order they first appear.
        Map<String, List<String>> queryPairs = new LinkedHashMap<>();
        String query = url.getQuery();
        if (query == null || query.isEmpty()) {
            return queryPairs;
        }
        for (String pair : query.split("&")) {
            // Empty pieces, as from "a=1&&b=2" or a trailing "&", are skipped.
            if (pair.isEmpty()) {
                continue;
            }
            int idx = pair.indexOf('=');
            // A pair starting with "=" (idx 0) is decoded whole as the name, "=" included, with a
            // null value. URLDecoder turns "+" into a space.
            String key = idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : URLDecoder.decode(pair, "UTF-8");
            // "a=" gives the value "", while a bare "a" gives null.
            String value = idx > 0 && pair.length() > idx + 1
                    ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
                    : (idx > 0 ? "" : null);
            List<String> values = queryPairs.get(key);
            if (values == null) {
                values = new ArrayList<>();
                queryPairs.put(key, values);
            }
            values.add(value);
        }
        return queryPairs;
    }
}
