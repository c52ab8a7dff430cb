// Stand-in for the OneSignal push SDK, which can't be had here: what
// OneSignal.NotificationOpenedHandler.notificationOpened gets when a notification is opened
// (the notification and the action tapped). A test builds one with the public constructor or
// bodyTapped(additionalData).
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationOpenResult {

    public OSNotification notification;
    public OSNotificationAction action;

    public OSNotificationOpenResult(OSNotification notification, OSNotificationAction action) {
        this.notification = notification;
        this.action = action;
    }

    /** The result of tapping the body of a notification that carries the given additionalData. */
    public static OSNotificationOpenResult bodyTapped(JSONObject additionalData) {
        return new OSNotificationOpenResult(
                new OSNotification(new OSNotificationPayload(additionalData)),
                new OSNotificationAction(null));
    }
}
