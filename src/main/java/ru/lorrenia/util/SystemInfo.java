/*
 * Builds device and client descriptions from Build fields and the app's package info.
 */
package ru.lorrenia.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import ru.lorrenia.App;

public class SystemInfo {
    /**
     * Get device's title
     * @return Device title
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // When the model already starts with the manufacturer, ignoring case, only the model is
        // used so the name is not repeated. Otherwise the manufacturer and model are joined with a
        // space.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return StringUtils.capitalize(model);
        } else {
            return StringUtils.capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns a browser-style user agent carrying the Android release, the model, the manufacturer
     * after "Build/" and the app's versionName. It is null if the package lookup throws
     * NameNotFoundException.
     */
    public static String getUserAgent() {
        PackageManager manager = App.getContext().getPackageManager();
        String pachacgeName = App.getContext().getPackageName();
        String userAgent = null;
        try {
            PackageInfo info = manager.getPackageInfo(pachacgeName, 0);
            String appVersion = info.versionName;
            String androidVersion = android.os.Build.VERSION.RELEASE;
            String phoneBuild = android.os.Build.MANUFACTURER;
            userAgent = "Mozilla/5.0 (Linux; U; Android " + androidVersion + "; " + android.os.Build.MODEL + " Build/" + phoneBuild + ") AppleWebKit/534.30 (KHTML, like Gecko) NGSJob/" + appVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return userAgent;
    }
}
