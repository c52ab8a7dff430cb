// Stand-in for the OneSignal push SDK, which can't be had here: a notification's content; the app
// reads its additionalData (the JSON the sender attached).
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    public JSONObject additionalData;

    public OSNotificationPayload(JSONObject additionalData) {
        this.additionalData = additionalData;
    }
}
