// Stand-in for the OneSignal push SDK, which can't be had here: a notification as received, before
// it is shown; handed to NotificationExtenderService.onNotificationProcessing.
package com.onesignal;

public class OSNotificationReceivedResult {

    public OSNotificationPayload payload;

    public OSNotificationReceivedResult(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
