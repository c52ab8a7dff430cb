/*
 * Registers this device's OneSignal player ID with a push-receivers endpoint and sends usage
 * statistics about searches, vacancy views, queries, applicant views and calls. The OneSignal
 * callback set up by updateHandler is the entry point: it compares the user ID stored in
 * preferences with the current one, then either fills the shared receiver record locally or posts
 * a fresh registration, and in both cases saves the player ID. The static receiver record is
 * shared state: its pushToken becomes the device_id of every statistics record, and the statistics
 * methods other than sendCallData return early until a token has been set. Most requests are
 * serialized with Gson and posted through JoinHttpLoader on a background executor, while call
 * events go through Retrofit.
 */
package ru.lorrenia.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Callback;
import retrofit2.Response;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.mvp.model.User;
import ru.lorrenia.callhistory.mvp.model.Call;
import ru.lorrenia.io.gson.GsonEvents;
import ru.lorrenia.io.gson.GsonMobileStat;
import ru.lorrenia.io.gson.GsonPushReceiver;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.io.model.Search;
import ru.lorrenia.service.API;
import ru.lorrenia.util.DateUtils;
import ru.lorrenia.util.LinkHelper;
import ru.lorrenia.util.SearchHelper;
import ru.lorrenia.util.SystemInfo;

/**
 * Класс для регистрации пользователя для получения push сообщений
 */
public class PushReceiversManager {

    /**
     * Media type given to every JSON body that this class posts through JoinHttpLoader.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One static instance filled by sendPushInfo and localPushInfo, so each call overwrites the
     * previous values. A null pushToken means neither has run yet, which blocks the statistics
     * methods.
     */
    private static final GsonPushReceiver.PushReceiver mPushReceiver = new GsonPushReceiver.PushReceiver();

    /* Публичные методы */

    /**
     * Формирование и отправка запроса на регистрацию
     *
     * @param pushToken - идентификатор игрока, получаемый из SDK OneSignal
     */
    public static void registerClient(String pushToken) {
        sendPushInfo(pushToken);
    }

    /**
     * Fills the shared receiver record and posts it asynchronously. The method returns before the
     * request finishes, so callers never learn whether registration succeeded.
     */
    public static void sendPushInfo(String pushToken) {

        // "0" is sent as the user ID when nobody is logged in.
        String userId = "0";
        if (AuthManager.userIsAuth()) {
            userId = AuthManager.getUserId();
        }

        mPushReceiver.userId = userId;
        mPushReceiver.service = App.getAppResources().getString(R.string.onesignal_service_name);
        mPushReceiver.pushToken = pushToken;
        mPushReceiver.device = SystemInfo.getDeviceName();
        // The time zone comes from the calendar of the default DateFormat and is sent as its zone
        // ID string.
        Calendar cal = DateFormat.getInstance().getCalendar();
        TimeZone tz = cal.getTimeZone();
        mPushReceiver.timezone = tz.getID();

        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();
        final String jsonRequest = gson.toJson(mPushReceiver);

        final String url = LinkHelper.getUrlPushReceivers();
        // Each call creates its own executor, so the post runs off the caller's thread and this
        // method returns at once.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            GsonPushReceiver pushReceiver = null;
            try {
                // Any exception is printed and clears the stored user ID, so the next run registers
                // again; the parsed response is never read.
                pushReceiver = JoinHttpLoader.requestPost(url, GsonPushReceiver.class, RequestBody.create(JSON, jsonRequest));
            } catch (Exception e) {
                e.printStackTrace();
                setPrefUserId("");
            }
        });
    }

    /**
     * Fills the same fields as sendPushInfo but sends nothing. It is used when the server already
     * has this user, so the statistics methods still get a token to send.
     */
    private static void localPushInfo(String pushToken) {

        String userId = "0";
        if (AuthManager.userIsAuth()) {
            userId = AuthManager.getUserId();
        }

        mPushReceiver.userId = userId;
        mPushReceiver.service = App.getAppResources().getString(R.string.onesignal_service_name);
        mPushReceiver.pushToken = pushToken;
        mPushReceiver.device = SystemInfo.getDeviceName();
        Calendar cal = DateFormat.getInstance().getCalendar();
        TimeZone tz = cal.getTimeZone();
        mPushReceiver.timezone = tz.getID();
    }

    /**
     * Uses commit, which writes to disk synchronously, unlike the apply used in setPrefUserId.
     */
    private static void savePushToken(String pushToken) {
        SharedPreferences pushPrefs = App.getContext().getSharedPreferences(
                "ru.lorrenia.id.push.token", Context.MODE_PRIVATE);

        pushPrefs.edit().putString(
                "ru.lorrenia.key.push.token", pushToken).commit();
    }

    /**
     * Reads the token saved by savePushToken from the same preference file and key, returning "0"
     * if none was saved.
     */
    public static String getPushToken() {
        return App.getStringPreference(
                "ru.lorrenia.key.push.token", "0", "ru.lorrenia.id.push.token");
    }

    public static void updateHandler() {
        // The lambda receives the OneSignal player ID, which is used as the push token throughout
        // this class.
        OneSignal.idsAvailable((playerId, registrationId) -> {

            String prefUserId = getPrefUserId();
            String curUserId = AuthManager.getUserId();

            // Registration is skipped only when the stored ID equals the current one and is not
            // empty. For example, stored "42" and current "42" only fills the record locally,
            // while stored "" (never set, or cleared after a failed request) registers again.
            if (prefUserId.equals(curUserId) && !TextUtils.isEmpty(prefUserId)) {
                localPushInfo(playerId);
            } else {
                // The user ID is stored before the request is sent; if the request fails it is
                // cleared again, so the next run registers again.
                setPrefUserId(curUserId);
                registerClient(playerId);
            }

            // Runs in both branches, so the latest player ID is always persisted.
            savePushToken(playerId);
        });
    }


    /**
     * Returns an empty string when nothing is stored or the value was cleared, and updateHandler
     * then re-registers.
     */
    private static String getPrefUserId() {
        return App.getStringPreference("user_id_push_key", "", "push_id");
    }

    private static void setPrefUserId(String userId) {
        SharedPreferences pushPrefs = App.getContext().getSharedPreferences(
                "push_id", Context.MODE_PRIVATE);

        pushPrefs.edit().putString("user_id_push_key",
                userId).apply();
    }

    /**
     * Turns the filters of a search into a statistics record. Nothing is sent when the search is
     * null or no push token is set yet.
     */
    static void sendMobileStat(Search search) {

        if (search == null) {
            return;
        }

        if (mPushReceiver.pushToken == null) {
            return;
        }

        GsonMobileStat.MobileStat mobileStat = new GsonMobileStat.MobileStat();

        if (AuthManager.userIsAuth()) {
            // The user ID string is parsed as an int only for a logged-in user; otherwise user_id
            // keeps its default value.
            mobileStat.user_id = Integer.parseInt(AuthManager.getUser().getUserId());
        }

        mobileStat.action = App.getAppResources().getString(R.string.action_search);
        mobileStat.device_id = mPushReceiver.pushToken;
        mobileStat.app_type = App.getAppResources().getString(R.string.app_type);
        mobileStat.app_version = "2.0.2";
        // Timestamp pattern with a numeric zone offset such as +0300, the same pattern used by the
        // other statistics methods.
        String date = DateUtils.getFormattedCurDate("yyyy-MM-dd'T'HH:mm:ssZ");
        mobileStat.created_at = date;
        mobileStat.entity = App.getAppResources().getString(R.string.app_entity_vacancy);
        mobileStat.params = new GsonMobileStat.Params();

        if (search.getCity() != null) {
            mobileStat.params.geo_id = search.getCity().getIdentifier();
        }

        // A company value of 0 means no company was chosen, so company_id is left unset.
        if (search.getCompany() != 0) {
            mobileStat.params.company_id = search.getCompany();
        }

        DialogData currencyData = search.getSingleChoice("currency");
        if (currencyData != null) {
            mobileStat.params.currency_id = currencyData.getIdentifier();
        }

        DialogData employeesData = search.getSingleChoice("employees_amount");
        if (employeesData != null) {
            mobileStat.params.employees = employeesData.getIdentifier();
        }

        // The boolean filters are copied as they are, so false is sent explicitly.
        mobileStat.params.is_notempty_salary = search.getBoolean("is_not_empty_salary");

        mobileStat.params.is_removal = search.getBoolean("removal");

        DialogData periodData = search.getSingleChoice("period");
        if (periodData != null) {
            // The stored period value is converted by SearchHelper before sending.
            mobileStat.params.period = SearchHelper.getPeriodValue(periodData.getValue());
        }

        mobileStat.params.salary = search.getString("salary");
        mobileStat.params.q = search.getString("post_or_company");

        // These two filters are sent only when true, as the strings "direct" and "1"; otherwise
        // their fields are left unset.
        if (search.getBoolean("besides_hr")) {
            mobileStat.params.employer_group = "direct";
        }

        if (search.getBoolean("is_new_only")) {
            mobileStat.params.is_new_only = "1";
        }

        // The array is sized to the list. A null or empty list leaves education unset.
        List<DialogData> educationList = search.getMultiChoice("education");
        if (educationList != null && !educationList.isEmpty()) {
            mobileStat.params.education = new int[educationList.size()];
            for (int i = 0; i < educationList.size(); i++) {
                mobileStat.params.education[i] = educationList.get(i).getIdentifier();
            }
        }

        // Rubric and speciality identifiers are merged into one rubric list, rubrics first. For
        // example, rubrics [3, 5] and specialities [17] give [3, 5, 17]. The list is always
        // created, so it may be sent empty.
        List<DialogData> rubricsList = search.getMultiChoice("rubric");
        List<DialogData> spec_list = search.getMultiChoice("specialities");
        mobileStat.params.rubric = new ArrayList<>();

        if (rubricsList != null && !rubricsList.isEmpty()) {
            for (DialogData data : rubricsList) {
                mobileStat.params.rubric.add(data.getIdentifier());
            }
        }

        if (spec_list != null && !spec_list.isEmpty()) {
            for (DialogData data : spec_list) {
                mobileStat.params.rubric.add(data.getIdentifier());
            }
        }

        List<DialogData> schedulerList = search.getMultiChoice("scheduler");
        if (schedulerList != null && !schedulerList.isEmpty()) {
            mobileStat.params.schedule = new int[schedulerList.size()];
            for (int i = 0; i < schedulerList.size(); i++) {
                mobileStat.params.schedule[i] = schedulerList.get(i).getIdentifier();
            }
        }

        // Pretty printing only adds whitespace to the JSON and does not change its content.
        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();
        final String jsonRequest = gson.toJson(mobileStat);

        final String url = LinkHelper.getUrlSetMobileStat();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Only IOException is caught here. Unlike registration, a failure does not touch the
        // stored user ID.
        executor.execute(() -> {
            GsonMobileStat response = null;
            try {
                response = JoinHttpLoader.requestPost(url, GsonMobileStat.class, RequestBody.create(JSON, jsonRequest));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Sends a call event through the Retrofit statistics service instead of JoinHttpLoader. Unlike
     * the other statistics methods, it does not require a push token.
     */
    public static void sendCallData(Call call, String phone) {
        GsonEvents gsonEvents = new GsonEvents();
        gsonEvents.action = App.getAppResources().getString(R.string.vacancy_call);
        gsonEvents.device_id = App.getDeviceId_2();

        User user = AuthManager.getUser();
        // user_id is null when AuthManager has no user.
        gsonEvents.user_id = user != null ? user.getUserId().toString() : null;
        gsonEvents.created_at = DateUtils.getFormattedCurDate("yyyy-MM-dd'T'HH:mm:ssZ");
        gsonEvents.app_type = App.getAppResources().getString(R.string.app_type);
        gsonEvents.app_version = "2.0.2";

        // Exactly one parameter entry is built, carrying the vacancy identifier and the dialled
        // phone.
        GsonEvents.Param[] params = new GsonEvents.Param[1];
        params[0] = new GsonEvents.Param();
        params[0].vacancy_id = call.getVacancyIdentifier();

        params[0].phone = phone;
        gsonEvents.params = params;

        API api = API.statService.create(API.class);

        retrofit2.Call<String> calls = api.sendEventCall(gsonEvents);
        // The request runs asynchronously and both callbacks are empty, so both the result and any
        // failure are ignored.
        calls.enqueue(new Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Returns only when both IDs are 0, so one nonzero ID is enough. For example, vacancyId 0 with
     * geo_id 12 is sent with id 0 and geo_id 12.
     */
    public static void sendVacancyStat(String action, String entity, int vacancyId, int geo_id) {
        if (vacancyId == 0 && geo_id == 0) {
            return;
        }

        if (mPushReceiver.pushToken == null) {
            return;
        }

        GsonMobileStat.MobileStat mobileStat = new GsonMobileStat.MobileStat();

        if (AuthManager.userIsAuth()) {
            mobileStat.user_id = Integer.parseInt(AuthManager.getUser().getUserId());
        }

        mobileStat.action = action;
        mobileStat.device_id = mPushReceiver.pushToken;
        mobileStat.app_type = App.getAppResources().getString(R.string.app_type);
        mobileStat.app_version = "2.0.2";
        String date = DateUtils.getFormattedCurDate("yyyy-MM-dd'T'HH:mm:ssZ");
        mobileStat.created_at = date;
        mobileStat.entity = entity;
        mobileStat.params = new GsonMobileStat.Params();
        mobileStat.params.geo_id = geo_id;
        mobileStat.params.id = vacancyId;

        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();
        final String jsonRequest = gson.toJson(mobileStat);

        final String url = LinkHelper.getUrlSetMobileStat();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            GsonMobileStat response = null;
            try {
                response = JoinHttpLoader.requestPost(url, GsonMobileStat.class, RequestBody.create(JSON, jsonRequest));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The query and geo_id are sent as given, with no check for null or zero.
     */
    public static void sendQueryStat(String action, String entity, String query, int geo_id) {

        if (mPushReceiver.pushToken == null) {
            return;
        }

        GsonMobileStat.MobileStat mobileStat = new GsonMobileStat.MobileStat();

        if (AuthManager.userIsAuth()) {
            mobileStat.user_id = Integer.parseInt(AuthManager.getUser().getUserId());
        }

        mobileStat.action = action;
        mobileStat.device_id = mPushReceiver.pushToken;
        mobileStat.app_type = App.getAppResources().getString(R.string.app_type);
        mobileStat.app_version = "2.0.2";
        String date = DateUtils.getFormattedCurDate("yyyy-MM-dd'T'HH:mm:ssZ");
        mobileStat.created_at = date;
        mobileStat.entity = entity;
        mobileStat.params = new GsonMobileStat.Params();
        mobileStat.params.geo_id = geo_id;
        mobileStat.params.q = query;

        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();
        final String jsonRequest = gson.toJson(mobileStat);

        final String url = LinkHelper.getUrlSetMobileStat();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            GsonMobileStat response = null;
            try {
                response = JoinHttpLoader.requestPost(url, GsonMobileStat.class, RequestBody.create(JSON, jsonRequest));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Records an action about an applicant. An applicantId of 0 leaves params.id unset.
     */
    public static void sendUserStat(String action, String entity, int applicantId) {

        if (mPushReceiver.pushToken == null) {
            return;
        }

        GsonMobileStat.MobileStat mobileStat = new GsonMobileStat.MobileStat();

        if (AuthManager.userIsAuth()) {
            mobileStat.user_id = Integer.parseInt(AuthManager.getUser().getUserId());
        }

        mobileStat.action = action;
        mobileStat.device_id = mPushReceiver.pushToken;
        mobileStat.app_type = App.getAppResources().getString(R.string.app_type);
        mobileStat.app_version = "2.0.2";
        String date = DateUtils.getFormattedCurDate("yyyy-MM-dd'T'HH:mm:ssZ");
        mobileStat.created_at = date;
        mobileStat.entity = entity;
        mobileStat.params = new GsonMobileStat.Params();

        if (applicantId != 0) {
            mobileStat.params.id = applicantId;
        }

        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();
        final String jsonRequest = gson.toJson(mobileStat);

        final String url = LinkHelper.getUrlSetMobileStat();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            GsonMobileStat response = null;
            try {
                response = JoinHttpLoader.requestPost(url, GsonMobileStat.class, RequestBody.create(JSON, jsonRequest));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }
}
