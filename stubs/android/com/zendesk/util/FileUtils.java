// Stand-in for the Zendesk support SDK, which no registry here serves: its file helper, written
// from the app's one call (FileUtils.humanReadableFileSize(bytes)).
package com.zendesk.util;

import java.util.Locale;

public final class FileUtils {

    private static final String[] UNITS = {"Б", "КБ", "МБ", "ГБ", "ТБ"};

    private FileUtils() {}

    /** A byte count as a short text in 1024-steps, e.g. 1536 gives "1.5 КБ". */
    public static String humanReadableFileSize(Long bytes) {
        if (bytes == null || bytes < 0) {
            return "";
        }
        if (bytes < 1024) {
            return bytes + " " + UNITS[0];
        }
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, UNITS[unit]);
    }
}
