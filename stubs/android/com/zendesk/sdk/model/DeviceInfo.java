// Stand-in for the Zendesk support SDK, which no registry here serves: its device description,
// written from the app's calls (the OS release and API level, the model, device and maker names).
package com.zendesk.sdk.model;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {

    public DeviceInfo(Context context) {
    }

    /** The Android release, e.g. "9". */
    public String getVersionName() {
        return Build.VERSION.RELEASE;
    }

    /** The Android API level, e.g. 28. */
    public int getVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public String getModelName() {
        return Build.MODEL;
    }

    public String getModelDeviceName() {
        return Build.DEVICE;
    }

    public String getModelManufacturer() {
        return Build.MANUFACTURER;
    }
}
