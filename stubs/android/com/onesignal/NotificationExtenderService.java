// Stand-in for the OneSignal push SDK, which can't be had here: the service an app extends to see
// each notification received before it is shown (onNotificationProcessing). No push arrives from
// the unreachable push service, so a start only stops it again.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class NotificationExtenderService extends Service {

    /** True when the app has handled the notification itself and it is not to be shown. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops at once; OneSignal's would process the notification.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
