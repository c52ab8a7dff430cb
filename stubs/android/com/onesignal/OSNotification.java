// Stand-in for the OneSignal push SDK, which can't be had here: a notification, holding its payload.
package com.onesignal;

public class OSNotification {

    public OSNotificationPayload payload;

    public OSNotification(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
