/*
 * Hooks OneSignal's extender service without changing anything; returning false lets the library
 * display each notification as it normally would.
 */
package ru.lorrenia.io.notification;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class NotificationExtenderBareBones extends NotificationExtenderService {
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        return false;
    }
}
