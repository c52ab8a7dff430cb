// Stand-in for the OneSignal push SDK, which can't be had here: what the user tapped on a
// notification; actionID is null (or "__DEFAULT__") for the notification's body, else a button's id.
package com.onesignal;

public class OSNotificationAction {

    public String actionID;

    public OSNotificationAction(String actionID) {
        this.actionID = actionID;
    }
}
