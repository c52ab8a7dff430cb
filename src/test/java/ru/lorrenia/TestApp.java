package ru.lorrenia;

import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import ru.lorrenia.manager.DatabaseManager;
import ru.lorrenia.manager.DictionariesManager;
import ru.lorrenia.manager.SearchManager;
import ru.lorrenia.manager.VisitedManager;

import ru.lorrenia.stubserver.StubServer;

/**
 * The app as the tests start it: the stand-in server is up (and its store fresh) before
 * {@link App#onCreate()} makes its first calls, and the battery state that a device always
 * broadcasts (sticky) is there to read. Like a device without Google Play services, it has no
 * advertising-id service to bind to. The singletons that hold the database outlive an app in the
 * shared sandbox: they get this app's database, as in a new process.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        StubServer.start();
        StubServer.reset();
        sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
        ReflectionHelpers.setField(DatabaseManager.getInstance(), "mDatabase", getWritableDatabase());
        for (Object manager : new Object[]{SearchManager.getInstance(), DictionariesManager.getInstance(),
                VisitedManager.getInstance()}) {
            ReflectionHelpers.setField(manager, "mReadableDatabase", getReadableDatabase());
        }
    }
}
