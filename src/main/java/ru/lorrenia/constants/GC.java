/*
 * Holds app-wide constants: server addresses, HTTP header names, keys for preferences and intent
 * extras, broadcast actions, request codes and a size limit. Every member is a static final value,
 * so code anywhere can read them without creating an instance.
 */
package ru.lorrenia.constants;

public class GC {

    /**
     * Base address of the REST API, without a trailing slash, while V1 and V2 below both start and
     * end with one.
     */
    public static final String URL = "https://api.jobs.example";
    /**
     * Uses the wss scheme, so it addresses a WebSocket endpoint over TLS rather than a plain HTTP
     * one.
     */
    public static final String CHAT_URL = "wss://chat.jobs.example/v1/subscribe";
    public static final String V1 = "/v1/";
    public static final String V2 = "/v2/";
    public static final String AUTHORIZATION = "Authorization";
    public static final String USER_AGENT = "User-Agent";
    public static final String DEVICE_ID_HEADER = "Device";
    public static final String LOG_NGS_JOB_HTTP = "NGSJobHttp";
    /**
     * Ends with a space, so appending a token value gives the word followed directly by that
     * value, e.g. "token abc".
     */
    public static final String TOKEN = "token ";
    public final static String FILENAME = "filename";
    public static final String APPLICATION_ATTACHMENT = "application/attachment";
    /**
     * Action string for a broadcast; sender and receiver must use this exact value to match.
     */
    public static final String CHANGE_PHOTO_BROADCAST = "ru.lorrenia.navigation.activity.change.photo.broadcast";

    public final static String SUBSCRIPTION_ID = "ru.lorrenia.navigation.activity.start.fragment.subscription.id";
    public final static String CONVERSATION_ID = "ru.lorrenia.navigation.activity.start.fragment.conversation.id";
    public final static String CONVERSATION_CHAT_ID = "ru.lorrenia.navigation.activity.start.fragment.conversation.chat.id";
    public final static String CITY_ID_KEY = "ru.lorrenia.settings.key.id.city";
    /**
     * Same string as CITY_LEVEL further down, so both constants name one stored entry when used as
     * keys.
     */
    public final static String CITY_LEVEL_KEY = "ru.lorrenia.settings.key.level.city";
    public static final String TEST_URL_KEY = "ru.lorrenia.DebugSettingsFragment.test.settings.url";
    public static final String TEST_STARS_KEY = "test_stars_key";
    public static final String TEST_FIRST_RUN_KEY = "test_first_run_key";
    public static final String RECOVER_FROM_URL_KEY = "ru.lorrenia.key.recover.from.url";
    public static final String PUSH_TOKEN_KEY = "ru.lorrenia.key.push.token";
    public static final String PUSH_TOKEN_ID = "ru.lorrenia.id.push.token";

    public final static String USER_ID_PUSH_KEY = "user_id_push_key";
    public static final String USER_CODE_ACTIVATE = "ru.lorrenia.manager.AuthManager.user.code.activate";
    public static final String DEACTIVATED = "deactivated";
    public static final String BANNED_FROM = "banned_from";
    public static final String BANNED_TO = "banned_to";
    public static final String CITY_KEY = "ru.lorrenia.setting.key.city";
    public static final String CITY_LEVEL = "ru.lorrenia.settings.key.level.city";
    /**
     * Request codes must differ so a returned result can be matched to its request; 9876, 9877,
     * 9268, 13275 and 22332 are all distinct.
     */
    public static final int CONVERSATION_UPDATE_CODE = 9876;
    public static final int CONVERSATION_BEGIN_CHAT = 9877;
    public static final int EDIT_PROFILE_REQUEST_CODE = 9268;

    /**
     * Same value as GEO_RUSSIA, so the default location id and that geo id compare equal.
     */
    public final static int DEFAULT_LOCATION_ID = 1219;

    public final static int GEO_RUSSIA = 1219;
    public static final String GEO_SETTINGS = "ru.lorrenia.setting.geo";
    public static final String GEO_KEY = "ru.lorrenia.key.geo";

    public static final String EDIT_PROFILE_SETTINGS_SKIP = "ru.lorrenia.setting.edit.profile.skip";
    public static final String EDIT_PROFILE_SKIP_JOB_KEY = "ru.lorrenia.key.edit.profile.skip.job";
    public static final String EDIT_PROFILE_SKIP_SKILL_KEY = "ru.lorrenia.key.edit.profile.skip.skill";
    public static final String EDIT_PROFILE_SKIP_COURSES_KEY = "ru.lorrenia.key.edit.profile.skip.courses";
    public static final String EDIT_PROFILE_SKIP_EDUCATIONS_KEY = "ru.lorrenia.key.edit.profile.skip.educations";


    public static final String RECOVER_FROM_URL_SETTINGS = "ru.lorrenia.setting.recover.from.url";

    public static final String TEST_URL_SETTINGS = "ru.lorrenia.setting.test.url";

    /**
     * This pair and the last-start-date pair use a different prefix from the other keys, so they
     * cannot collide with the lorrenia-prefixed names.
     */
    public static final String FIRST_CONVERSION_ID = "ru.job.id.first.conversion";
    public static final String FIRST_CONVERSION_KEY = "ru.job.key.first.conversion";

    public static final String VACANCY_ID = "ru.lorrenia.vacancies.vacancy.id";
    public static final String VACANCY_CITY_ID = "ru.lorrenia.vacancies.vacancy.city_id";
    public static final String VACANCY_ITEM = "ru.lorrenia.vacancies.vacancy.item";
    public static final String VACANCY_POSITION = "ru.lorrenia.vacancies.vacancy.position";

    /**
     * 8 * 1024 * 1024 evaluates to 8,388,608, well within int range.
     */
    public static final int MAX_FILE_SIZE = 8 * 1024 * 1024;

    public static final String CITY_SETTINGS = "ru.lorrenia.setting.city";
    /**
     * код запроса для города и субвея
     */
    public static final int REQUEST_CODE_SEARCH_LOCATION = 13275;
    /**
     * код запроса для седархи субвея
     */
    public static final int REQUEST_CODE_SEARCH_SUBWAYS = 22332;

    /**
     * String extra  имя ключа стринг
     */
    public static final String EXTRA_POSITION = "ru.ngs.job.extra.list.position";
    /**
     * Plain short names without a package prefix, so they must stay unique on their own wherever
     * they are used as keys.
     */
    public static final String AUTO_LIST = "auto_list";
    public static final String PUSH_ID = "push_id";
    public static final String LAST_START_DATE_ID = "ru.job.id.last.start.date";
    public static final String LAST_START_DATE_KEY = "ru.job.key.last.start.date";
}
