// Stand-in for Google Analytics of Play services (com.google.android.gms.analytics), which no
// registry here serves: a tracker made from its XML settings, whose tracking id a test can read
// (getTrackingId). set, setScreenName and send take the app's calls; nothing is sent anywhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private final String trackingId;

    Tracker(Map<String, String> settings) {
        this.trackingId = settings.get("ga_trackingId");
    }

    public void set(String key, String value) {
    }

    public void setScreenName(String screenName) {
    }

    /**
     * Drops the hit; Analytics would dispatch it.
     */
    public void send(Map<String, String> hit) {
    }

    public String getTrackingId() {
        return trackingId;
    }
}
