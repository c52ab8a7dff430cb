/*
 * Checks whether the Play Store lists a newer version of the app and, if so, offers an upgrade
 * dialog at most once a day. checkVersion runs on a background thread. It reads the installed
 * versionName, scrapes the store page with Jsoup, compares the two with compare, and then calls
 * success or failure. success first passes through askNow, which keeps the time of the last prompt
 * in private SharedPreferences, and then posts the dialog to the UI thread. One shared instance is
 * reached through the holder class.
 */
package ru.lorrenia.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Calendar;

import org.jsoup.Jsoup;

import ru.lorrenia.App;
import ru.lorrenia.R;

public class VersionManager {

    /**
     * Key under which askNow stores the epoch-millisecond time of the last prompt, inside the
     * private preferences file named by VERSION_SETTINGS.
     */
    private static final String VERSION_DATE_KEY = "ru.lorrenia.version.manager.date";
    private static final String VERSION_SETTINGS = "ru.lorrenia.version.manager.settings";

    /**
     * The holder class is loaded, and the instance created, only on the first call, and the JVM
     * makes that initialisation thread-safe.
     */
    public static VersionManager getInstance() {
        return VersionManagerHolder.sInstance;
    }

    /**
     * Called from the checkVersion worker thread, so all dialog work is posted to the UI thread. A
     * null activity, or a prompt within the last day, means nothing is shown.
     */
    public void success(final Activity activity) {

        if (activity == null) {
            return;
        }

        if (askNow() == false) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity may have finished while the network request ran, in which case no
                // dialog is built.
                if (activity.isFinishing()) {
                    return;
                }
                AlertDialog alertDialog;
                alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle(App.getAppResources().getString(R.string.old_version_dialog_header));
                alertDialog.setMessage(App.getAppResources().getString(R.string.old_version_dialog_text));
                alertDialog.setButton(
                        AlertDialog.BUTTON_NEUTRAL,
                        App.getAppResources().getString(R.string.cancel_dialog),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                );
                alertDialog.setButton(
                        AlertDialog.BUTTON_POSITIVE,
                        App.getAppResources().getString(R.string.upgrade_version_dialog),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openGooglePlayLink(activity);
                                dialog.dismiss();
                            }
                        }
                );
                alertDialog.show();
            }
        });
    }

    /**
     * Reads and also writes the preference. When it returns true it has already saved now as the
     * last prompt time, so a prompt skipped later, for example because the activity is finishing,
     * still counts for that day.
     */
    private boolean askNow() {
        boolean askNow = false;
        SharedPreferences preferences = App.getContext().getSharedPreferences(VERSION_SETTINGS, Context.MODE_PRIVATE);
        long curDate = Calendar.getInstance().getTime().getTime();
        // With no stored time lastDate is 0, so the first check passes. A prompt at 10:00 followed
        // by a check at 09:00 the next day gives 82,800,000 ms, which is under 86,400,000 ms (24
        // hours), so the result is false. If the clock goes backwards the difference is negative,
        // and the result stays false until a full day has passed.
        long lastDate = preferences.getLong(VERSION_DATE_KEY, 0);

        // Ask at most once a day
        if (curDate - lastDate > 86400000L) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(VERSION_DATE_KEY, curDate);
            editor.apply();
            askNow = true;
        }

        return askNow;
    }

    /**
     * Tries the Play Store app through the market: scheme first, and falls back to the web listing
     * if no activity handles that intent. An ActivityNotFoundException from the fallback is not
     * caught here.
     */
    private void openGooglePlayLink(Activity activity) {
        String appPackageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public void failure() {

    }

    /**
     * Does nothing without a connection. Otherwise it returns at once, and the result arrives
     * later on the worker thread through success or failure.
     */
    public void checkVersion(final Activity activity) {

        if (App.hasConnection()) {
            // Ask Play Market for the current store version
            Thread thread = new Thread(() -> {
                try {
                    String appPackageName = activity.getPackageName();
                    String curVersion =
                            App.getContext().getPackageManager().getPackageInfo(appPackageName, 0).versionName;
                    // Takes the own text of the first element marked itemprop=softwareVersion on
                    // the English store page. If no element matches, first() yields null and the
                    // resulting exception reaches the catch below, as does a timeout after 30
                    // seconds.
                    String newVersion = Jsoup
                            .connect("http://play.google.com/store/apps/details?id=" + appPackageName + "&hl=en")
                            .timeout(30000)
                            .userAgent(
                                    "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                            .referrer("http://www.google.com").get().select("div[itemprop=softwareVersion]").first()
                            .ownText();

                    // compare is true only for a strictly newer store version. For example,
                    // installed 1.2 against store 1.2.1 shows the dialog, while equal versions do
                    // not.
                    if (compare(curVersion, newVersion)) {
                        success(activity);
                    } else {
                        failure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failure();
                }
            });
            thread.start();
        }

    }

    /**
     * Splits both versions into their runs of digits and compares them part by part as numbers,
     * a missing part counting as zero. Example: "1.9" vs "1.10" gives 9 vs 10, so 1.10 counts as
     * newer. Returns true only when the store version is strictly greater.
     */
    private boolean compare(String curVersion, String newVersion) {
        // Stripping leading and trailing non-digits keeps split from producing an empty first
        // part. For example, "v1.2-beta" becomes "1.2" and then splits into {"1","2"}.
        String[] curParts = curVersion.replaceAll("^\\D+|\\D+$", "").split("\\D+");
        String[] newParts = newVersion.replaceAll("^\\D+|\\D+$", "").split("\\D+");
        int max = Math.max(curParts.length, newParts.length);
        for (int i = 0; i < max; i++) {
            long cur = i < curParts.length ? value(curParts[i]) : 0;
            long upd = i < newParts.length ? value(newParts[i]) : 0;
            if (cur != upd) {
                return cur < upd;
            }
        }
        return false;
    }

    /**
     * Parses one digit run. Anything Long cannot parse counts as 0, such as the empty string left
     * when a version has no digits, or a run too long for a long.
     */
    private long value(String string) {
        long val = 0;
        try {
            val = Long.valueOf(string);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return val;
    }

    private static class VersionManagerHolder {
        private static final VersionManager sInstance = new VersionManager();
    }

}
