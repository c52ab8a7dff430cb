/*
 * Acts as the process-wide Application. On startup it installs multidex, records itself and its
 * application context in static fields, builds both dependency graphs, starts analytics and push,
 * and prunes old visit records. The static helpers below read those fields, so they work only
 * after onCreate has run. Analytics events fan out from sendEventAnalytics to Crashlytics, Yandex
 * Metrica and two Google Analytics trackers unless BuildConfig.DISABLE_ANALYTICS is set. Shared
 * preference files hold run markers for the first run, the first conversion and the last start
 * date, and feature flags come from bool resources that tool builds can override.
 */
package ru.lorrenia;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.design.widget.Snackbar;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OneSignal;
import com.yandex.metrica.YandexMetrica;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.mvp.model.User;
import ru.lorrenia.di.AppComponent;
import ru.lorrenia.di.AppV2Component;
import ru.lorrenia.di.DaggerAppComponent;
import ru.lorrenia.di.DaggerAppV2Component;
import ru.lorrenia.di.modules.ContextModule;
import ru.lorrenia.io.model.City;
import ru.lorrenia.io.notification.NotificationHandler;
import ru.lorrenia.manager.PushReceiversManager;
import ru.lorrenia.manager.VisitedManager;
import ru.lorrenia.tour.mvp.common.LocationHelper;
import ru.lorrenia.util.CPUCores;
import ru.lorrenia.util.DatabaseHelper;
import ru.lorrenia.util.DateUtils;

public class App extends Application {

    /**
     * Name of the shared preferences file that holds the first-run marker read by isFirstStartApp.
     */
    public static final String PREFERENCE = "ru.ngs.news.preference";

    // Yandex Metrica checks that the key is a UUID; this placeholder has that form.
    private static final String API_KEY = "00000000-0000-0000-0000-000000000000";
    private static final int SESSION_LENGTH = 300; // 5 минут в секундах
    /**
     * Int key in PREFERENCE; an absent value or 0 means no first start has been recorded yet.
     */
    private static final String IS_FIRST = "ru.lorrenia.app.preference.is_first";

    /**
     * File name and key for the one-time first-conversion flag used by isFirstConversion.
     */
    private static final String PREFERENCE_FIRST_CONVERSION = "ru.job.id.first.conversion";
    private static final String LAST_FIRST_CONVERSION = "ru.job.key.first.conversion";
    /**
     * File name and key for the last start date string, written by isFirstStartAppToday and reset
     * by clearApplicationData.
     */
    private static final String LAST_START_DATE = "ru.job.id.last.start.date";
    private static final String LAST_START_DATE_KEY = "ru.job.key.last.start.date";

    public static final int IMAGE_CACHE_SIZE = 100;
    public static final int LIST_CACHE_SIZE = 10;
    public static final int DETAILS_CACHE_SIZE = 100;
    public static final int SEARCH_CACHE_SIZE = 10;
    /**
     * Computed once, when the class is initialised.
     */
    public static final int CPU = new CPUCores().getCoreCount();
    /**
     * Only initTrackers assigns these, so both stay null when analytics are disabled.
     */
    public static Tracker globalTracker, appTracker;

    /**
     * Set in onCreate; every static helper dereferences it, so calling them before onCreate throws
     * NullPointerException.
     */
    private static Context sContext;
    private static App appInstance;
    private static AppComponent sAppComponent;
    private static AppV2Component sAppV2Component;



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes in secondary dex files can load before any of them are
        // used.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The static fields are set first because the later steps call static helpers that read
        // them.
        appInstance = this;
        sContext = getApplicationContext();

        // Two separate component graphs are built, each with its own ContextModule over this
        // Application.
        sAppComponent = DaggerAppComponent.builder()
                .contextModule(new ContextModule(this))
                .build();

        sAppV2Component = DaggerAppV2Component.builder()
                .contextModule(new ContextModule(this))
                .build();

        initTrackers();

        // OneSignal Initialization
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationHandler())
                .init();

        // isFirstStartAppToday also stores today's date, so on this path the handler is refreshed
        // only on the first launch of each calendar day.
        if(isFirstStartAppToday())
            PushReceiversManager.updateHandler();

        // A stored token of "0" also triggers a refresh, whatever the date check returned.
        if (PushReceiversManager.getPushToken().equals("0"))
            PushReceiversManager.updateHandler();

        // Удаляем устаревшие записи о просмотрах
        try{
            // Failures are only logged, so pruning visit records cannot abort application
            // start-up.
            VisitedManager.getInstance().removeOldVisited();
        }catch (Exception e){
            Log.d("DATABASE", "DELETE EXCEPTION");
        }
    }

    public static App getInstance() {
        return appInstance;
    }

    public static Resources getAppResources() {
        return sContext.getResources();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Each call builds a new DatabaseHelper over the application context and opens the database
     * from it.
     */
    public static SQLiteDatabase getWritableDatabase() {
        return new DatabaseHelper(sContext).getWritableDatabase();
    }

    public static SQLiteDatabase getReadableDatabase() {
        return new DatabaseHelper(sContext).getReadableDatabase();
    }

    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true at the first one
     * reported connected; it returns false when none is.
     */
    public static boolean hasConnection() {
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }

        return false;
    }


    /**
     * Does nothing when BuildConfig.DISABLE_ANALYTICS is true; in that case no SDK is activated
     * and both trackers remain null.
     */
    private void initTrackers() {
        if(!BuildConfig.DISABLE_ANALYTICS) {
            YandexMetrica.activate(getApplicationContext(), API_KEY);
            YandexMetrica.setSessionTimeout(SESSION_LENGTH);
            YandexMetrica.enableActivityAutoTracking(this);

            Fabric.with(this, new Answers(), new Crashlytics());

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // Each tracker is configured from its own XML resource.
            globalTracker = analytics.newTracker(R.xml.global_tracker);
            appTracker = analytics.newTracker(R.xml.app_tracker);
        }
    }

    public static void sendEventAnalytics(String event, String screen) {
        sendEventAnalytics(event, null, screen);
    }

    /**
     * The event name is always written to the debug log. Delivery to the three back ends happens
     * only with analytics enabled, and each receives the signed-in user id or null.
     */
    public static void sendEventAnalytics(String event, String value, String screen) {
        Log.d("[DEBUG]", " event: " + event);

        if(!BuildConfig.DISABLE_ANALYTICS) {
            String userId = getUserId_2();
            sendCrashlytics(userId, event, value);
            sendYandexMetrica(userId, event, value);
            sendGoogleAnalytics(userId, event, value, screen);
        }
    }

    /**
     * Returns true only once per preferences file. The flag defaults to true, and the first true
     * read stores false, so later calls return false until that file is cleared.
     */
    private static boolean isFirstConversion() {

        boolean is_first = getBoolPreference(LAST_FIRST_CONVERSION, true, PREFERENCE_FIRST_CONVERSION);

        if(is_first) {
            SharedPreferences pref = getContext().getSharedPreferences(PREFERENCE_FIRST_CONVERSION, 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(LAST_FIRST_CONVERSION, false).apply();
        }
        return is_first;
    }

    /**
     * Sends eventFirstConversion, with the conversion name as its value and the screen Vacancy,
     * only the first time any conversion is reported.
     */
    public static void sendConversionEvent(String conversionName) {
        if(isFirstConversion()) {
            sendEventAnalytics("eventFirstConversion", conversionName, "Vacancy");
        }
    }


    /**
     * Null when no user is signed in; the senders then skip setting a user id.
     */
    public static String getUserId_2() {
        if (AuthManager.userIsAuth()) {
            return AuthManager.getUser().getUserId();
        } else {
            return null;
        }
    }

    public static int getIntUserId() {
        // Returns 0 for a signed-out user. The stored user id must parse as an int, or
        // Integer.parseInt throws NumberFormatException.
        return (AuthManager.userIsAuth()) ? Integer.parseInt(AuthManager.getUser().getUserId()) : 0;
    }

    private static void sendCrashlytics(String userId, String event, String value) {

        if(userId != null) {
            Crashlytics.setUserIdentifier(userId);
        }
        // Both keys are overwritten on every event, so a crash report carries the most recent
        // action and value, and the value may be null.
        Crashlytics.setString("last_action", event);
        Crashlytics.setString("last_value", value);
    }

    private static void sendYandexMetrica(String userId, String event, String value) {

        Map<String, Object> attributes = new HashMap<>();

        if(userId != null) {
            attributes.put("userId", userId);
        }
        // messageText is added only for a non-null value, while last_value below is put even when
        // the value is null.
        if(value != null) {
            attributes.put("messageText",value);
        }
        attributes.put("last_action", event);
        attributes.put("last_value", value);

        YandexMetrica.reportEvent(event, attributes);
    }

    private static void sendGoogleAnalytics(String userId, String event, String value, String screen) {

        // The event name is looked up as a string-array resource. getIdentifier returns 0 when no
        // such array exists, and the event is then not sent to Google Analytics.
        int id = getAppResources().getIdentifier(event, "array", getContext().getPackageName());

        if (id > 0) {
            Resources res = getAppResources();
            String[] array = res.getStringArray(id);

            // The array must hold at least three items: category, action and label, in that order.
            HitBuilders.EventBuilder hit = new HitBuilders.EventBuilder()
                    .setCategory(array[0]).setAction(array[1]).setLabel(array[2]);

            // Custom dimensions 5 to 9 and 16 carry the city domain, the sign-in state, a fixed
            // channel value, the user type and id (or "unknown" for both), and the last city's
            // identifier.
            City city = LocationHelper.getCityLast();
            String displayDomain = city.getDomain();
            // A null or empty domain becomes an empty string.
            if(TextUtils.isEmpty(displayDomain)) displayDomain = "";

            // tech
            hit.setCustomDimension(5, displayDomain);
            hit.setCustomDimension(6, (AuthManager.userIsAuth()) ? "yes" : "no");
            hit.setCustomDimension(7, "mobileapps");
            if(AuthManager.getUser() != null) {
                User us = AuthManager.getUser();
                hit.setCustomDimension(8, us.getUserType());
                hit.setCustomDimension(9, us.getUserId());
            } else {
                hit.setCustomDimension(8, "unknown");
                hit.setCustomDimension(9, "unknown");
            }
            hit.setCustomDimension(16, String.valueOf(LocationHelper.getCityLast().getIdentifier()));


            // Both trackers send the same event, each tagged with the user id and the given screen
            // name first.
            if(userId != null) {
                appTracker.set("&uid", userId);
            }
            appTracker.setScreenName(screen);
            appTracker.send(hit.build());

            if(userId != null) {
                globalTracker.set("&uid", userId);
            }
            globalTracker.setScreenName(screen);
            globalTracker.send(hit.build());

        }
    }

    /**
     * Each preference getter opens the named file in private mode (0) and returns the supplied
     * default when the key is absent.
     */
    public static String getStringPreference(String key, String base_value, String preferences) {
        SharedPreferences pref = sContext.getSharedPreferences(preferences, 0);
        return pref.getString(key, base_value);
    }

    public static int getIntPreference(String key, int base_value, String preferences) {
        SharedPreferences pref = sContext.getSharedPreferences(preferences, 0);
        return pref.getInt(key, base_value);
    }

    public static long getLongPreference(String key, long base_value, String preferences) {
        SharedPreferences pref = sContext.getSharedPreferences(preferences, 0);
        return pref.getLong(key, base_value);
    }

    public static void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(sContext).sendBroadcast(intent);
    }

    public static boolean getBoolPreference(String key, Boolean base_value, String preferences) {
        SharedPreferences pref = sContext.getSharedPreferences(preferences, 0);
        return pref.getBoolean(key, base_value);
    }

    /**
     * Returns the ANDROID_ID secure setting as read through the content resolver.
     */
    public static String getDeviceId_2() {
        String deviceId =
                Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceId;
    }

    public static boolean isFirstStartApp() {
        // While the test_first_run_key flag is on, every call reports a first run and the stored
        // marker is left untouched.
        if(getFeatureFlag("test_first_run_key")) {
            return true;
        } else {
            SharedPreferences pref = sContext.getSharedPreferences(PREFERENCE, 0);
            int is_first = pref.getInt(IS_FIRST, 0);
            // On the first real run the marker is written synchronously with commit, so the next
            // call returns false.
            if (is_first == 0) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt(IS_FIRST, 1);
                editor.commit();
                return true;
            }
        }
        return false;
    }

    public static void snackBarShow(Snackbar snSelInfo, int textColor) {
        // The action text always uses the gold colour resource; only the message text colour comes
        // from the caller.
        snSelInfo.setActionTextColor(ContextCompat.getColor(sContext, R.color.gold));
        TextView tvSelInfo = (TextView) snSelInfo.getView().findViewById(android.support.design.R.id.snackbar_text);
        tvSelInfo.setTextColor(textColor);
        snSelInfo.show();
    }

    /**
     * метод получения штатного вкл/выкл фичи
     * */
    public static Boolean getFeatureFlag(String key) {
        // Stays false when the key has no matching bool resource.
        Boolean is_feature = false;

        int id = getAppResources().getIdentifier(key, "bool", getContext().getPackageName());

        if(id != 0) {
            is_feature = getAppResources().getBoolean(id);
        }

        // In tool builds, a value stored under the same key in the test settings file overrides
        // the resource value.
        if(BuildConfig.ENABLE_TOOLS) {
            //debug feature
            is_feature = getBoolPreference(key, is_feature, "ru.lorrenia.setting.test.url");
        }

        return is_feature;
    }

    public static AppComponent getAppComponent() {
        return sAppComponent;
    }

    public static AppV2Component getAppV2Component() {
        return sAppV2Component;
    }

    /**
     * Starts a new session on both trackers by sending an event hit flagged with setNewSession;
     * does nothing when analytics are disabled.
     */
    public static void reloadSession() {
        if(!BuildConfig.DISABLE_ANALYTICS) {
            globalTracker.send(new HitBuilders.EventBuilder().setNewSession().build());
            appTracker.send(new HitBuilders.EventBuilder().setNewSession().build());
        }
    }

    /**
     * Replaces the graph built in onCreate, so tests can inject their own component.
     */
    @VisibleForTesting
    public static void setAppComponent(@NonNull AppComponent appComponent) {
        sAppComponent = appComponent;
    }

    @VisibleForTesting
    public static void setAppV2Component(@NonNull AppV2Component appV2Component) {
        sAppV2Component = appV2Component;
    }

    /**
     * Clears all files and folder of app files folder
     */
    public void clearApplicationData() {
        // The cache directory's parent is the app data directory, and every entry in it except lib
        // is deleted recursively.
        File cacheDirectory = getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    deleteDir(new File(applicationDirectory, fileName));
                    Log.i("TAG", "File /data/data/APP_PACKAGE/" + fileName + " DELETED ");
                }
            }
        }
        // Resets the last start date to an empty string, so the next launch counts as the first of
        // its day, then terminates the process with System.exit.
        SharedPreferences pref = getContext().getSharedPreferences(LAST_START_DATE, 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(LAST_START_DATE_KEY, "").apply();
        System.exit(0);
    }


    /**
     * Deletes depth-first, because File.delete succeeds on a directory only once it is empty. It
     * stops and returns false at the first child that cannot be removed.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                boolean success = deleteDir(new File(dir, aChildren));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }


    /**
     * Compares the stored date with today's date formatted as "d MMMM yyyy". Any mismatch,
     * including the empty default, stores today's string and returns true. For example, a stored
     * string from yesterday gives true, and a second call on the same day then gives false.
     */
    public boolean isFirstStartAppToday() {
        String getPrefDate = getStringPreference(LAST_START_DATE_KEY, "", LAST_START_DATE);
        String currentDate = DateUtils.getFormattedCurDate("d MMMM yyyy");
        boolean isFirstEnter = !getPrefDate.equals(currentDate);
        if (isFirstEnter) {
            SharedPreferences pref = getContext().getSharedPreferences(LAST_START_DATE, 0);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString(LAST_START_DATE_KEY, currentDate).apply();
        }
        return isFirstEnter;
    }

}
