// Stand-in for the OneSignal push SDK, which can't be had here: the service an app extends to see
// each notification received before it is shown (onNotificationProcessing). No push arrives from
// the unreachable push service; started with an intent whose EXTRA_ADDITIONAL_DATA holds a JSON
// text, it hands that notification to onNotificationProcessing and stops.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {

    public static final String EXTRA_ADDITIONAL_DATA = "com.onesignal.extra.ADDITIONAL_DATA";

    /** True when the app has handled the notification itself and it is not to be shown. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String data = intent != null ? intent.getStringExtra(EXTRA_ADDITIONAL_DATA) : null;
        if (data != null) {
            try {
                onNotificationProcessing(new OSNotificationReceivedResult(
                        new OSNotificationPayload(new JSONObject(data))));
            } catch (JSONException e) {
                Log.w("NotificationExtender", "Unreadable notification data", e);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
