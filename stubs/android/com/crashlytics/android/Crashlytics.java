// Stand-in for Fabric Crashlytics, which no registry here serves: the static calls the app makes
// (getInstance, log, setUserIdentifier, setString); the user identifier and the strings are kept
// where a test can read them (getUserIdentifier, getStrings), log lines go to the Android log.
// Nothing is sent anywhere.
package com.crashlytics.android;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final Map<String, String> STRINGS = new LinkedHashMap<>();
    private static String userIdentifier;

    /** The instance handed to Fabric.with, or null before that. */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    /** Writes the line to the Android log. */
    public static void log(int priority, String tag, String message) {
        // Logs at debug whatever the priority, unlike Crashlytics, which uses it.
        Log.d(tag, String.valueOf(message));
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static synchronized void setString(String key, String value) {
        STRINGS.put(key, value);
    }

    public static synchronized String getUserIdentifier() {
        return userIdentifier;
    }

    public static synchronized Map<String, String> getStrings() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(STRINGS));
    }
}
