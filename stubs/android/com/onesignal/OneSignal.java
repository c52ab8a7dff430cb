// Stand-in for the OneSignal push SDK, which can't be had here (the Firebase/GCM parts it needs are
// not served): a push service that can't be reached. startInit(context)…init() keeps the opened
// handler, where a test can read it (getNotificationOpenedHandler) and hand it an
// OSNotificationOpenResult. idsAvailable hands the callback a player id made once (a UUID kept in
// SharedPreferences) and no registration id (null); a callback asked for before init() is called
// when init() runs.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OneSignal {

    private static final String PREFERENCES = "com.onesignal.stub";
    private static final String KEY_PLAYER_ID = "player_id";

    private static Context appContext;
    private static NotificationOpenedHandler notificationOpenedHandler;
    private static final List<IdsAvailableHandler> pendingIdsHandlers = new ArrayList<>();

    private OneSignal() {}

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private NotificationOpenedHandler openedHandler;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.openedHandler = handler;
            return this;
        }

        public void init() {
            List<IdsAvailableHandler> pending;
            synchronized (OneSignal.class) {
                Context application = context.getApplicationContext();
                appContext = application != null ? application : context;
                notificationOpenedHandler = openedHandler;
                pending = new ArrayList<>(pendingIdsHandlers);
                pendingIdsHandlers.clear();
            }
            for (IdsAvailableHandler handler : pending) {
                handler.idsAvailable(getPlayerId(), null);
            }
        }
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        synchronized (OneSignal.class) {
            if (appContext == null) {
                pendingIdsHandlers.add(handler);
                return;
            }
        }
        // The registration id is always null here, unlike OneSignal, which passes the push token
        // once it is registered.
        handler.idsAvailable(getPlayerId(), null);
    }

    /** The handler given at init, or null before init. */
    public static synchronized NotificationOpenedHandler getNotificationOpenedHandler() {
        return notificationOpenedHandler;
    }

    /** This device's player id, made on first use and kept; null before init. */
    public static synchronized String getPlayerId() {
        if (appContext == null) {
            return null;
        }
        SharedPreferences preferences = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String playerId = preferences.getString(KEY_PLAYER_ID, null);
        if (playerId == null) {
            playerId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_PLAYER_ID, playerId).commit();
        }
        return playerId;
    }
}
