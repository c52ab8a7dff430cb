// Stand-in for Google Analytics of Play services (com.google.android.gms.analytics), which no
// registry here serves: getInstance(context) and newTracker(xml resource id). A tracker's settings
// come from its XML resource (<resources><string name="ga_trackingId">…</string>…</resources>),
// read with the resources' XmlResourceParser. The trackers made are kept where a test can read them.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;
    private final List<Tracker> trackers = new ArrayList<>();

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new GoogleAnalytics(appContext != null ? appContext : context);
        }
        return instance;
    }

    public synchronized Tracker newTracker(int configResId) {
        Tracker tracker = new Tracker(readSettings(configResId));
        trackers.add(tracker);
        return tracker;
    }

    public synchronized List<Tracker> getTrackers() {
        return Collections.unmodifiableList(new ArrayList<>(trackers));
    }

    /** The name and text of every named element of the resource, e.g. ga_trackingId → UA-1-1. */
    private Map<String, String> readSettings(int configResId) {
        Map<String, String> settings = new LinkedHashMap<>();
        XmlResourceParser parser = context.getResources().getXml(configResId);
        try {
            String name = null;
            StringBuilder text = new StringBuilder();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getAttributeValue(null, "name");
                    text.setLength(0);
                } else if (event == XmlPullParser.TEXT && name != null) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG && name != null) {
                    settings.put(name, text.toString().trim());
                    name = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Unreadable tracker configuration " + configResId, e);
        } finally {
            parser.close();
        }
        return settings;
    }
}
