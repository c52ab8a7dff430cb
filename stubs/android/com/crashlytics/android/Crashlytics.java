// Stand-in for Fabric Crashlytics, which no registry here serves: the static calls the app makes
// (getInstance, log, setUserIdentifier, setString) keep what they are given, where a test can read
// it (getLogs, getUserIdentifier, getStrings). Nothing is sent anywhere.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final List<String> LOGS = new ArrayList<>();
    private static final Map<String, String> STRINGS = new LinkedHashMap<>();
    private static String userIdentifier;

    /** The instance handed to Fabric.with, or null before that. */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    /** Keeps the line as "priority/tag: message" and writes it to the Android log. */
    public static void log(int priority, String tag, String message) {
        synchronized (LOGS) {
            LOGS.add(priority + "/" + tag + ": " + message);
        }
        Log.d(tag, String.valueOf(message));
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static synchronized void setString(String key, String value) {
        STRINGS.put(key, value);
    }

    public static List<String> getLogs() {
        synchronized (LOGS) {
            return Collections.unmodifiableList(new ArrayList<>(LOGS));
        }
    }

    public static synchronized String getUserIdentifier() {
        return userIdentifier;
    }

    public static synchronized Map<String, String> getStrings() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(STRINGS));
    }
}
