// Stand-in for the Zendesk support SDK, which no registry here serves: where its replacement keeps
// the user's support requests. With no support desk to send them to, ContactZendeskActivity stores
// each request on the device (SharedPreferences, one JSON array) and RequestListFragment lists them.
package com.zendesk.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class RequestStorage {

    private static final String PREFERENCES = "com.zendesk.sdk.storage.requests";
    private static final String KEY_REQUESTS = "requests";

    private RequestStorage() {}

    /** Appends a request; the stored list keeps the order they were made in. */
    public static synchronized void add(Context context, JSONObject request) {
        JSONArray requests = read(context);
        requests.put(request);
        preferences(context).edit().putString(KEY_REQUESTS, requests.toString()).commit();
    }

    /** Every stored request, oldest first. */
    public static synchronized List<JSONObject> getAll(Context context) {
        JSONArray requests = read(context);
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = requests.optJSONObject(i);
            if (request != null) {
                result.add(request);
            }
        }
        return result;
    }

    private static JSONArray read(Context context) {
        String stored = preferences(context).getString(KEY_REQUESTS, null);
        if (stored == null) {
            return new JSONArray();
        }
        try {
            return new JSONArray(stored);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
