/*
 * Checks and requests the permission to write to external storage for the app.
 */
package ru.lorrenia.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import ru.lorrenia.App;

public class PermissionUtil {

    /**
     * Разрешено ли запись во внешнюю память устройства
     */
    public static boolean checkWriteExternalStorage() {
        // On API 22 and below the permission is granted at install, so this returns true without
        // asking; from API 23 on it asks the app context.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1
                || App.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Запрашивает разрешение на запись во внешнюю память, если оно не выдано
     */
    public static void setWriteExternalStorage(Activity activity) {
        if (activity != null && !PermissionUtil.checkWriteExternalStorage()) {
            // The result arrives in the activity's onRequestPermissionsResult with request code 2.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }

}
