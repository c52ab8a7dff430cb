// Stand-in for Google Analytics of Play services (com.google.android.gms.analytics), which no
// registry here serves: a tracker made from its XML settings. set/setScreenName keep parameters
// that go with every later hit; send(hit) records the hit (its fields, the kept parameters and the
// tracking id "&tid") where a test can read it (getSentHits). Nothing is sent anywhere.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, String> settings;
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(Map<String, String> settings) {
        this.settings = Collections.unmodifiableMap(new LinkedHashMap<>(settings));
        String trackingId = settings.get("ga_trackingId");
        if (trackingId != null) {
            parameters.put("&tid", trackingId);
        }
    }

    public synchronized void set(String key, String value) {
        parameters.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> sent = new LinkedHashMap<>(parameters);
        sent.putAll(hit);
        sentHits.add(Collections.unmodifiableMap(sent));
    }

    public String getTrackingId() {
        return settings.get("ga_trackingId");
    }

    /** Every named setting of the tracker's XML resource. */
    public Map<String, String> getSettings() {
        return settings;
    }

    public synchronized List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(new ArrayList<>(sentHits));
    }
}
