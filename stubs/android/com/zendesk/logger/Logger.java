// Stand-in for the Zendesk support SDK, which no registry here serves: its logger, written from the
// app's one call (Logger.i(tag, message)); it writes to the Android log.
package com.zendesk.logger;

import android.util.Log;

public final class Logger {

    private Logger() {}

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
