// Stand-in for Google Analytics of Play services (com.google.android.gms.analytics), which no
// registry here serves: the event hit builder the app calls. build() gives the hit's fields as a
// map: "&t" event, "&ec" category, "&ea" action, "&el" label, "&cdN" custom dimension N,
// "&sc" start (new session).
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    private HitBuilders() {}

    public static class EventBuilder {

        private final Map<String, String> fields = new LinkedHashMap<>();

        public EventBuilder() {
            fields.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            fields.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("&el", label);
            return this;
        }

        public EventBuilder setCustomDimension(int index, String dimension) {
            fields.put("&cd" + index, dimension);
            return this;
        }

        public EventBuilder setNewSession() {
            fields.put("&sc", "start");
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(fields);
        }
    }
}
