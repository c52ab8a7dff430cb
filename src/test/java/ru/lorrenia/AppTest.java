package ru.lorrenia;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;

import java.util.List;

import io.fabric.sdk.android.Fabric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * App.onCreate (run from the manifest's application) with analytics on, and the events it sends.
 */
public class AppTest extends AppTestCase {

    @Test
    public void startSetsUpTheTrackersFromTheirSettings() {
        // Both kits must have been registered with Fabric at start-up.
        assertTrue(Fabric.getKit(Crashlytics.class) != null && Fabric.getKit(Answers.class) != null);
        assertEquals("UA-0000000-2", App.globalTracker.getTrackingId());
        assertEquals("UA-0000000-1", App.appTracker.getTrackingId());
        // Both trackers must also be registered with the GoogleAnalytics instance.
        List<Tracker> trackers = GoogleAnalytics.getInstance(App.getContext()).getTrackers();
        assertTrue(trackers.contains(App.globalTracker) && trackers.contains(App.appTracker));
    }

    /**
     * The event reaches the crash reporter's stand-in with the signed-in user's id and the value.
     * (No string-array named after an event exists, so App.sendGoogleAnalytics sends no event hit.)
     */
    @Test
    public void eventCarriesUserIdAndValue() {
        // Signing in first gives the crash reporter a user id to attach to the event.
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);

        App.sendEventAnalytics("eventViewFavorites", "5001", "Избранное");

        // This is the id of the user behind APPLICANT_LOGIN.
        assertEquals("1001", Crashlytics.getUserIdentifier());
        assertEquals("eventViewFavorites", Crashlytics.getStrings().get("last_action"));
        assertEquals("5001", Crashlytics.getStrings().get("last_value"));
    }
}
