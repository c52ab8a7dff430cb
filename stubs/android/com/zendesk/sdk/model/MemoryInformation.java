// Stand-in for the Zendesk support SDK, which no registry here serves: its memory description,
// written from the app's one call (formatMemoryUsage()); it reads the system's memory figures.
package com.zendesk.sdk.model;

import android.app.ActivityManager;
import android.content.Context;

import com.zendesk.util.FileUtils;

public class MemoryInformation {

    private final Context context;

    public MemoryInformation(Context context) {
        this.context = context;
    }

    /** The device's memory in use out of its total, e.g. "Занято 1.2 ГБ из 2.0 ГБ". */
    public String formatMemoryUsage() {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return "";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return "Занято " + FileUtils.humanReadableFileSize(info.totalMem - info.availMem)
                + " из " + FileUtils.humanReadableFileSize(info.totalMem);
    }
}
