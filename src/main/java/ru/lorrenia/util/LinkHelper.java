/*
 * Builds the absolute request URLs the app uses for the job-site API and a few related hosts, and
 * returns them as strings. Most builders start from getBaseUrl(FQDN), add the version segment and
 * resource segments, then add query parameters through Android's Uri.Builder and call toString.
 * getBaseUrl and its sibling host helpers consult getTestUrl; when tools are enabled and a test
 * suffix is stored, they switch the scheme to http and append that suffix to the host. The class
 * keeps no mutable state, so the preferences are read again on every call and a changed setting
 * affects the next URL built.
 */
package ru.lorrenia.util;

import android.net.Uri;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.BuildConfig;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.io.model.QueryParameter;

public class LinkHelper {

    /**
     * First path segment of every API URL built here, placed right after the base URL.
     */
    public static final String API_VERSION_1 = "v1";
    public static final String SITE_URL = "https://zp.ru";
    public static final String SITE_URL_SHARE = "https://zp.ru";
    public static final String HTTP = "https://";
    public static final String ENDPOINT = "zp.ru";
    /**
     * Resolves to the API host with an https scheme and no trailing slash; getBaseUrl adds the
     * slash or the test suffix.
     */
    public static final String FQDN = HTTP + "api." + ENDPOINT;
    /**
     * Default page size for the vacancy, employer, region, city and resume-stat lists; 40 items
     * per request.
     */
    public static final int LIMIT_COUNT_LIST_ITEM = 40;
    /**
     * Caps the city search in getUrlCity at 5 suggestions, smaller than the general list size.
     */
    public static final int LIMIT_COUNT_CITIES_ITEM = 5;
    public static final String STAT_URL = "http://stat.zp.ru";
    public static final String MOTD_URL = "https://motd.zp.ru";
    /**
     * getVkUrl appends the device id directly after the trailing '=', so this must keep ending
     * with that parameter.
     */
    public static final String VK_URL = "https://vk.com/rtrg?p=VK-RTRG-000000-XXXXX&audience=00000000&device_id=";

    public static final String FIELDS = "fields";

    private static final String SELF = "self";

    private static final String CURRENT = "current";

    private static final String EVENTS = "events";

    public static final String VACANCIES = "vacancies";
    public static final String VACANCY_ID = "vacancy_id";
    private static final String VACANCY_USER = "vacancy_user";
    public static final String AUTH = "auth";
    private static final String AUTH_TOKEN = "auth_token";
    private static final String FAVORITES = "favorites";
    private static final String USERS = "users";
    public static final String GEO = "geo";
    public static final String REPLY_TEMPLATES = "reply_templates";
    private static final String RESUMES = "resumes";
    public static final String RESUME = "resume";
    public static final String RENDER = "render";
    private static final String FILES = "files";
    private static final String DISTRICTS = "districts";
    private static final String SUBWAYS = "subways";
    private static final String SUBWAY_LINES = "subway_lines";
    public static final String COMPANIES = "companies";
    public static final String EMPLOYEES = "employees";
    private static final String CONVERSATIONS = "conversations";
    private static final String OUTBOX = "outbox";
    private static final String IMG = "img";

    /**
     * Sent as geo_id by the favorite add and remove URLs regardless of the user's chosen city, and
     * equal to the default city id getUrlListEmployers falls back to.
     */
    public static final String RUSSIA_ID = "1219";

    public static final String LEVEL_COUNTRY = "country";
    public static final String LEVEL_CITY = "city";
    public static final String LEVEL_REGION = "region";

    private static final String STAT = "stat";
    private static final String MESSAGES = "messages";
    private static final String CONFIRM = "confirm";
    private static final String RESEND_CONFIRM_CODE = "resend_confirm_code";
    public static final String DICTIONARIES = "dictionaries";
    private static final String SUBSCRIPTIONS = "subscriptions";

    public static final String ID = "id";
    public static final String SIMILAR_VACANCY_ID = "similar_vacancy_id";
    public static final String LIMIT = "limit";
    public static final String OFFSET = "offset";
    public static final String STATE = "state";
    public static final String SEARCH_KEY = "search_key";
    public static final String SEARCH_TYPE = "search_type";
    public static final String NEW_ONLY = "1";
    /**
     * Shares the value "1" with NEW_ONLY; used as the flag value for validate_state and is_quick.
     */
    public static final String TRUE = "1";
    public static final String PERIOD = "period";
    public static final String PERIOD_TODAY = "today";
    public static final String PERIOD_WEEK = "week";
    public static final String PERIOD_MONTH = "month";
    public static final String PERIOD_THREE = "three";
    public static final String SORT = "sort";
    public static final String ORDER_BY_DATE = "date";
    public static final String ORDER_BY_SALARY = "salary";
    public static final String QUERY = "q";

    public static final String IS_NOT_EMPTY_SALARY = "is_notempty_salary";
    public static final String IS_NEW_ONLY = "is_new_only";
    public static final String IS_REMOVAL = "is_removal";

    private static final String TYPE = "type";
    private static final String USER_TYPE = "user_type";
    public static final String LOGIN = "login";
    public static final String PASSWORD = "password";
    public static final String GEO_ID = "geo_id";
    private static final String ENTITY_ID = "entity_id";
    private static final String ENTITY_TYPE = "entity_type";
    private static final String LINE_ID = "line_id";
    private static final String PARENT_ID = "parent_id";
    private static final String USER_TYPE_APPLICANT = "applicant";
    public static final String EMPLOYER_GROUP = "employer_group";
    public static final String EMPLOYER_GROUP_DIRECT = "direct";
    private static final String APP_ID = "app_id";
    private static final String IS_QUICK = "is_quick";
    /**
     * Comma-joined field selection for the short vacancy list; the builder percent-encodes the
     * commas when it is sent as a query value.
     */
    public static final String FIELDS_VACANCIES_LIST = "salary_min," +
            "salary_max," +
            "requirements," +
            "currency," +
            "bonus," +
            "header," +
            "company," +
            "mod_date," +
            ID + "," +
            "favorite," +
            "state";
    public static final String FIELDS_EMPLOYERS_LIST = "id,count,title,rubrics,logo";
    public static final String FIELDS_EMPLOYER_DETAILS = FIELDS_EMPLOYERS_LIST + ",employees,description,external_url,contacts.phones,contacts.address, url";
    public static final String FIELDS_GEO_CITY = "id,name";
    public static final String FIELDS_GEO_CITY_LEVEL_SUBWAYS = "id,name,full_title,level,subways,domain";
    /**
     * The vacancy list fields plus contact.city; chosen by getUrlListVacancies when isLargeInfo is
     * true.
     */
    public static final String FIELDS_VACANCIES_LIST_WITH_CITY = "salary_min,salary_max,requirements,currency,bonus,header,company,mod_date,id,favorite,state,contact.city";
    /**
     * Superset of the list fields with the contact, description and reply fields needed by the
     * single-vacancy screen.
     */
    public static final String FIELDS_VACANCY_DETAILS = "salary_min,salary_max,requirements,currency,bonus,header,company,mod_date,id,favorite,state,contact.city,description,contact.name,contact.phones,contact.email,contact.address,url,can_accept_replies,state,contact.subway";

    // Params
    public static final String RUBRIC_ID = "rubric_id";
    public static final String SCHEDULE_ID = "schedule_id" ;
    public static final String WORKING_TYPE_ID = "working_type_id";
    public static final String EXPERIENCE_LENGTH_ID = "experience_length_id";
    public static final String EDUCATION_ID = "education_id";
    public static final String SUBWAY_ID = "subway_id";
    public static final String DISTRICT_ID = "district_id";
    public static final String SPECIALITY_ID = "speciality_id";
    public static final String COMPANY_ID = "company_id";
    public static final String CURRENCY_ID = "currency_id";
    public static final String SALARY = "salary";
    public static final String RESUME_ID = "resume_id";
    private static final String IS_FAVORITED = "is_favorited";
    public static final String LEVEL = "level";
    private static final String LAST_SEEN = "last_seen";
    public static final String CREATE_SESSION = "create_session";
    private static final String SCOPE = "scope";
    private static final String VALIDATE_STATE = "validate_state";
    private static final String ALIAS = "alias";

    private static final String NGS_APP = "ngs_app";
    private static final String PRIVATE = "private";
    private static final String PUSH_RECEIVERS = "push_receivers";
    private static final String RELEVANT_SORT = "relevant_sort";

    /**
     * Default vacancy list: no caller filters and the city field included, so it matches
     * getUrlListVacancies(null, true).
     */
    public static final String getUrlDefaultListVacancies() {
        return getUrlListVacancies(null, true);
    }

    /**
     * Fixed parameters go first and the caller's follow in list order; because
     * appendQueryParameter adds rather than replaces, a caller passing its own limit or fields
     * produces a repeated key. Example: isLargeInfo false and one parameter rubric_id=5 gives the
     * v1/vacancies path with relevant_sort=1, limit=40, fields=(short list), rubric_id=5 in that
     * order.
     */
    public static final String getUrlListVacancies(List<QueryParameter> queryParams, boolean isLargeInfo) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();

        builder.appendPath(API_VERSION_1);
        builder.appendPath(VACANCIES);

        // Asks the server for relevance ordering on every vacancy list request.
        builder.appendQueryParameter(RELEVANT_SORT, "1");

        builder.appendQueryParameter(LIMIT, Integer.toString(LIMIT_COUNT_LIST_ITEM));
        // isLargeInfo only switches which field list is requested; the path and the other
        // parameters stay the same.
        if (isLargeInfo) {
            builder.appendQueryParameter(FIELDS, FIELDS_VACANCIES_LIST_WITH_CITY);
        } else {
            builder.appendQueryParameter(FIELDS, FIELDS_VACANCIES_LIST);
        }

        // A null list means no extra filters, which is how getUrlDefaultListVacancies calls this.
        if (queryParams != null) {
            for (QueryParameter param : queryParams) {
                // Null entries in the list are skipped rather than appended.
                if (param != null) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
            }
        }

        final Uri uri = builder.build();

        return uri.toString();
    }

    /**
     * Registers an applicant account; the login, password and geo_id all travel as query
     * parameters, and CITY_ID is written as a decimal string.
     */
    public static final String getUrlCreateUser(String login, String password, final int CITY_ID) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();

        builder.appendPath(API_VERSION_1);
        builder.appendPath(USERS);
        builder.appendQueryParameter(LOGIN, login);
        builder.appendQueryParameter(PASSWORD, password);
        builder.appendQueryParameter(USER_TYPE, USER_TYPE_APPLICANT);
        builder.appendQueryParameter(GEO_ID, Integer.toString(CITY_ID));

        final Uri uri = builder.build();

        return uri.toString();
    }
    /**
     * Quick registration variant: no password parameter, and it adds app_id and is_quick=1 on top
     * of the fields the full registration sends.
     */
    public static final String getUrlCreateUserQuick(String login, final int CITY_ID) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();

        builder.appendPath(API_VERSION_1);
        builder.appendPath(USERS);
        builder.appendQueryParameter(LOGIN, login);
        builder.appendQueryParameter(USER_TYPE, USER_TYPE_APPLICANT);
        builder.appendQueryParameter(GEO_ID, Integer.toString(CITY_ID));
        builder.appendQueryParameter(APP_ID, NGS_APP);
        // TRUE is the string "1", so the flag goes out as is_quick=1.
        builder.appendQueryParameter(IS_QUICK, TRUE);

        final Uri uri = builder.build();

        return uri.toString();
    }

    /**
     * Targets the render sub-resource of reply templates for one vacancy and resume pair; the
     * alias is fixed to the vacancy_user template.
     */
    public static final String getUrlReplyTemplates(int vacancyId, int resumeId, int geoId) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();

        builder.appendPath(API_VERSION_1);
        builder.appendPath(REPLY_TEMPLATES);
        builder.appendPath(RENDER);
        builder.appendQueryParameter(VACANCY_ID, Integer.toString(vacancyId));
        builder.appendQueryParameter(RESUME_ID, Integer.toString(resumeId));
        builder.appendQueryParameter(ALIAS, VACANCY_USER);
        builder.appendQueryParameter(GEO_ID, Integer.toString(geoId));
        builder.appendQueryParameter(APP_ID, NGS_APP);

        final Uri uri = builder.build();

        return uri.toString();
    }

    public static final String getUrlDefaultListEmployers() {
        return getUrlListEmployers(null);
    }

    /**
     * The city comes from the stored settings rather than from a parameter, so the list follows
     * whatever city the user last picked.
     */
    public static final String getUrlListEmployers(List<QueryParameter> queryParameters) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();

        builder.appendPath(API_VERSION_1);
        builder.appendPath(COMPANIES);
        builder.appendQueryParameter(LIMIT, Integer.toString(LIMIT_COUNT_LIST_ITEM));
        builder.appendQueryParameter(FIELDS, FIELDS_EMPLOYERS_LIST);
        // Falls back to 1219 when no city has been stored, the same value as RUSSIA_ID.
        builder.appendQueryParameter(GEO_ID, Integer.toString(
                App.getIntPreference("ru.lorrenia.settings.key.id.city", 1219, "ru.lorrenia.setting.city")));

        if (queryParameters != null) {
            for (QueryParameter queryParameter : queryParameters) {
                // Each entry must be non-null here, since getKey is called directly on it; a null
                // list is allowed and adds nothing.
                builder.appendQueryParameter(queryParameter.getKey(), queryParameter.getValue());
            }
        }

        return builder.build().toString();
    }

    /**
     * Credentials are placed in the query string; the builder percent-encodes them but does not
     * hide them from the URL.
     */
    public static final String getUrlAuth(String userLogin, String userPassword) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(AUTH);

        builder.appendQueryParameter(LOGIN, userLogin);
        builder.appendQueryParameter(PASSWORD, userPassword);
        // create_session is always sent as "0" by this builder.
        builder.appendQueryParameter(CREATE_SESSION, "0");

        final Uri uri = builder.build();

        return uri.toString();
    }

    public static final String getUrlProfile() {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(USERS);
        builder.appendPath(SELF);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Lists the signed-in user's own resumes (the self segment), up to 100, across the states
     * listed below.
     */
    public static final String getUrlResumes() {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(USERS);
        builder.appendPath(SELF);
        builder.appendPath(RESUMES);
        builder.appendQueryParameter(LIMIT, "100");
        // Uses the literal key "state" rather than STATE, but both name the same parameter.
        builder.appendQueryParameter("state", "0,1,2,4,5");

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Same path as getUrlResumes but narrowed to state 1 and with validate_state=1.
     */
    public static final String getUrlPublicResumes() {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(USERS);
        builder.appendPath(SELF);
        builder.appendPath(RESUMES);
        builder.appendQueryParameter(LIMIT, "100");
        builder.appendQueryParameter(STATE, "1");
        builder.appendQueryParameter(VALIDATE_STATE, TRUE);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * With resumeId 0 the id segment is left out, so the URL points at the resume collection
     * instead of one resume; scope=private is added in both cases.
     */
    public static final String getUrlResume(int resumeId) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();

        builder.appendPath(API_VERSION_1);
        builder.appendPath(RESUMES);

        // Only zero is treated as "no id"; negative ids are still appended as a segment.
        if (resumeId != 0) {
            builder.appendPath(Integer.toString(resumeId));
        }

        builder.appendQueryParameter(SCOPE, PRIVATE);

        final Uri uri = builder.build();

        return uri.toString();
    }

    public static final String getUrlCreateResume() {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();

        builder.appendPath(API_VERSION_1);
        builder.appendPath(RESUMES);

        final Uri uri = builder.build();

        return uri.toString();
    }

    /**
     * Unlike getUrlResume, the id segment is always written, including 0; caller parameters are
     * appended in list order after it.
     */
    public static final String getUrlEditResume(final int resumeId, List<QueryParameter> queryParams) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(RESUMES);

        // String.valueOf on an int gives the same decimal text as Integer.toString used elsewhere.
        builder.appendPath(String.valueOf(resumeId));

        if (queryParams != null) {
            for (QueryParameter param : queryParams) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Single vacancy by id, requesting the full detail field set.
     */
    public static final String getUrlVacancy(final int vacancyId) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(VACANCIES);
        builder.appendPath(Integer.toString(vacancyId));
        builder.appendQueryParameter(FIELDS, FIELDS_VACANCY_DETAILS);

        final Uri uri = builder.build();
        return uri.toString();
    }

    public static final String getUrlEmployer(final int employerId) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(COMPANIES);
        builder.appendPath(Integer.toString(employerId));
        builder.appendQueryParameter(FIELDS, FIELDS_EMPLOYER_DETAILS);

        final Uri uri = builder.build();
        return uri.toString();
    }

    public static final String getUrlDictionary(final String dictionaryName) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(DICTIONARIES);
        builder.appendPath(dictionaryName);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * City autocomplete: searches by text at city level, caps results at LIMIT_COUNT_CITIES_ITEM
     * and asks for subway and domain fields.
     */
    public static final String getUrlCity(final String cityName) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(GEO);
        builder.appendQueryParameter(LIMIT, Integer.toString(LIMIT_COUNT_CITIES_ITEM));
        builder.appendQueryParameter(LEVEL, LEVEL_CITY);
        builder.appendQueryParameter(FIELDS, FIELDS_GEO_CITY_LEVEL_SUBWAYS);
        builder.appendQueryParameter(QUERY, cityName);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Fetches one geo entry by id with no field selection, so the server's default fields are
     * returned.
     */
    public static final String getUrlCityById(final int cityId) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(GEO);
        builder.appendPath(String.valueOf(cityId));

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * AuthManager.getUser() must return a signed-in user when this runs, since its token is read
     * immediately; the token is passed as a query parameter.
     */
    public static final String getUrlSendResume() {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(CONVERSATIONS);
        builder.appendQueryParameter(AUTH_TOKEN, AuthManager.getUser().getToken());

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Country list has no limit or field selection, unlike the region and city lists.
     */
    public static final String getCountryListUrl() {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(GEO);
        builder.appendQueryParameter(LEVEL, LEVEL_COUNTRY);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * A countryId of 0 or below drops parent_id, so all regions are requested; for example
     * countryId 0 yields only level=region and limit=40.
     */
    public static final String getRegionListUrl(int countryId) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(GEO);
        builder.appendQueryParameter(LEVEL, LEVEL_REGION);
        builder.appendQueryParameter(LIMIT, Integer.toString(LIMIT_COUNT_LIST_ITEM));

        if (countryId > 0) {
            builder.appendQueryParameter(PARENT_ID, String.valueOf(countryId));
        }

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Same pattern as getRegionListUrl one level down: a positive regionId filters cities by
     * parent, while 0 or below asks for every city, 40 per page.
     */
    public static final String getCityListUrl(int regionId) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(GEO);
        builder.appendQueryParameter(LEVEL, LEVEL_CITY);
        builder.appendQueryParameter(LIMIT, Integer.toString(LIMIT_COUNT_LIST_ITEM));
        builder.appendQueryParameter(FIELDS, FIELDS_GEO_CITY);

        if (regionId > 0) {
            builder.appendQueryParameter(PARENT_ID, String.valueOf(regionId));
        }

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Pages through the favorite list; limit and offset come from the caller, so paging state
     * lives with the caller.
     */
    public static final String getUrlGetFavorites(final int limit, final int offset) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(FAVORITES + "/");
        builder.appendQueryParameter(ENTITY_TYPE, VACANCIES);
        builder.appendQueryParameter(LIMIT, String.valueOf(limit));
        builder.appendQueryParameter(OFFSET, String.valueOf(offset));

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * The vacancy id is passed as the entity id with entity type vacancies, and geo_id is pinned
     * to RUSSIA_ID.
     */
    public static final String getUrlAddToFavorites(final String VACANCY_ID_AS_STRING) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(FAVORITES + "/");
        builder.appendQueryParameter(ENTITY_ID, VACANCY_ID_AS_STRING);
        builder.appendQueryParameter(ENTITY_TYPE, VACANCIES);
        builder.appendQueryParameter(GEO_ID, RUSSIA_ID);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Addresses one favorite record by its own id, not by the vacancy id used when adding it.
     */
    public static final String getUrlRemoveFromFavorites(final int FAVORITE_ID) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(FAVORITES);
        builder.appendPath(String.valueOf(FAVORITE_ID) + "/");
        builder.appendQueryParameter(GEO_ID, RUSSIA_ID);

        final Uri uri = builder.build();

        return uri.toString();
    }

    public static final String getUrlFavorite(final String vacancyId) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(FAVORITES + "/");
        builder.appendQueryParameter(ENTITY_TYPE, VACANCIES);
        builder.appendQueryParameter(ENTITY_ID, vacancyId);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Path and query are kept apart by Uri.Builder, so appending the id after the type parameter
     * still places it in the path before the query; a null id leaves the files collection URL.
     */
    public static final String getUrlLoadFile(final String id) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(FILES);
        builder.appendQueryParameter(TYPE, IMG);

        if (id != null) {
            builder.appendPath(id);
        }

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * The geo id is taken as a string and passed through unchanged as geo_id.
     */
    public static final String getUrlDistricts(final String geoId) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(DISTRICTS);
        builder.appendQueryParameter(GEO_ID, geoId);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Both geoId and lineId are added as given; the builder has no special handling for a missing
     * line id.
     */
    public static final String getUrlSubways(final String geoId, final String lineId) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(SUBWAYS);
        builder.appendQueryParameter(GEO_ID, geoId);
        builder.appendQueryParameter(LINE_ID, lineId);

        final Uri uri = builder.build();
        return uri.toString();
    }

    public static final String getUrlSubwayLines(final String geoId) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(SUBWAY_LINES);
        builder.appendQueryParameter(GEO_ID, geoId);
        final Uri uri = builder.build();
        return uri.toString();
    }


    /**
     * Lists the user's conversations with caller-supplied paging and private scope.
     */
    public static final String getUrlConversations(final int limit, final int offset) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(CONVERSATIONS);
        builder.appendQueryParameter(LIMIT, String.valueOf(limit));
        builder.appendQueryParameter(OFFSET, String.valueOf(offset));
        builder.appendQueryParameter(SCOPE, PRIVATE);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * resumeId is appended as a path segment before stat; limit uses the shared list size of 40.
     */
    public static final String getUrlResumeViewsStat(final String resumeId) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(RESUMES);
        builder.appendPath(resumeId);
        builder.appendPath(STAT);
        builder.appendQueryParameter(LIMIT, Integer.toString(LIMIT_COUNT_LIST_ITEM));

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Builds the same path as the one-argument getUrlConversationMessages; only the method name
     * separates creating from reading.
     */
    public static final String getUrlCreateConversationMessages(final String conversationId) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(CONVERSATIONS);
        builder.appendPath(conversationId);
        builder.appendPath(MESSAGES);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Paged variant of the messages URL; limit and offset are decimal strings after the messages
     * segment.
     */
    public static final String getUrlConversationMessages(final String conversationId, final int limit, final int offset) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(CONVERSATIONS);
        builder.appendPath(conversationId);
        builder.appendPath(MESSAGES);
        builder.appendQueryParameter(LIMIT, String.valueOf(limit));
        builder.appendQueryParameter(OFFSET, String.valueOf(offset));

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Unpaged messages URL, so the server's default page applies.
     */
    public static final String getUrlConversationMessages(final String conversationId) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(CONVERSATIONS);
        builder.appendPath(conversationId);
        builder.appendPath(MESSAGES);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * userId is already a String, so String.valueOf passes it through unchanged.
     */
    public static final String getUrlConfirmCode(final String userId) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(USERS);
        builder.appendPath(String.valueOf(userId));
        builder.appendPath(CONFIRM);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Despite the name this queries the vacancy endpoint filtered by is_favorited=1; offset is a
     * string supplied by the caller.
     */
    public static final String getUrlNextFavorites(final String offset) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(VACANCIES);
        builder.appendQueryParameter(IS_FAVORITED, "1");
        // Page size here is a fixed 20, not LIMIT_COUNT_LIST_ITEM.
        builder.appendQueryParameter(LIMIT, "20");
        builder.appendQueryParameter(OFFSET, offset);
        builder.appendQueryParameter(STATE, "0" + "," + "1");

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Points at a single conversation by id with no query parameters.
     */
    public static final String getUrlReadConversations(final String conversationId) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(CONVERSATIONS);
        builder.appendPath(conversationId);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Asks the server for the geo entry it considers current, with the same rich field set as the
     * city search.
     */
    public static final String getGeoCurrent() {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(GEO);
        builder.appendPath(CURRENT);
        builder.appendQueryParameter(FIELDS, FIELDS_GEO_CITY_LEVEL_SUBWAYS);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Returns a search URL, not an id: a city-level text query with only id and name fields and no
     * result limit.
     */
    public static final String getCityIdByName(final String cityName) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(GEO);
        builder.appendQueryParameter(QUERY, cityName);
        builder.appendQueryParameter(LEVEL, LEVEL_CITY);
        builder.appendQueryParameter(FIELDS, FIELDS_GEO_CITY);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Bare push-receiver collection URL with no parameters.
     */
    public static final String getUrlPushReceivers() {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(PUSH_RECEIVERS);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Uses the stat host as the base instead of the API host; since that constant already starts
     * with http, the https replacement in getBaseUrl changes nothing and test mode only adds the
     * suffix.
     */
    public static final String getUrlSetMobileStat() {
        final Uri.Builder builder = Uri.parse(getBaseUrl(STAT_URL)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(EVENTS);

        final Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * Reads the stored test host suffix, defaulting to the empty string when nothing is saved.
     */
    public static final String getTestUrlPreferences(){
        return App.getStringPreference("ru.lorrenia.DebugSettingsFragment.test.settings.url", "", "ru.lorrenia.setting.test.url");
    }

    /**
     * Returns "" unless tools are enabled in the build and a non-empty suffix is stored, in which
     * case it returns the suffix with a leading dot; for example a stored "dev" gives ".dev".
     */
    public static final String getTestUrl() {
        String test ="";
        if (BuildConfig.ENABLE_TOOLS) {
            String t = getTestUrlPreferences();
            if (!t.equals("")) {
                test = "." + t;
            }
        }
        return test;
    }

    public static final String getCreateStatSubscriptionsUrl(final int SUBSCRIPTIONS_ID, final String LAST_SEEN_AS_STRING) {
        final Uri.Builder builder = Uri.parse(getBaseUrl(FQDN)).buildUpon();
        builder.appendPath(API_VERSION_1);
        builder.appendPath(SUBSCRIPTIONS);
        builder.appendPath(String.valueOf(SUBSCRIPTIONS_ID));
        builder.appendQueryParameter(LAST_SEEN, LAST_SEEN_AS_STRING);

        final Uri uri = builder.build();
        return uri.toString();
    }
    /**
     * Site root with a trailing slash; in test mode it is switched to http with the test suffix
     * after the host.
     */
    public static final String getSiteUrl(){
        String test = getTestUrl();
        // getTestUrl is called again here instead of reusing test, so the preference is read twice
        // per call.
        String url = test.isEmpty() ? SITE_URL + getTestUrl() + '/' : SITE_URL.replace("https", "http") + getTestUrl() + '/';
        return url;
    }

    /**
     * Normalises a host URL for path building: with no test suffix it only adds a trailing slash;
     * otherwise "https" becomes "http" and the suffix goes right after the host. Example: suffix
     * "dev" turns FQDN into the same host over http with ".dev" appended and then "/".
     */
    public static final String getBaseUrl(String url){
        String test = getTestUrl();
        // String.replace swaps every "https" in the string, not only the scheme.
        String u = test.isEmpty() ? url + '/' : url.replace("https", "http") + getTestUrl() + '/';
        return u;
    }

    /**
     * Same switch as getSiteUrl but without a trailing slash, so callers add their own path
     * separator.
     */
    public static final String getSiteUrlShare(){
        String test = getTestUrl();
        String url = test.isEmpty() ? SITE_URL_SHARE : SITE_URL_SHARE.replace("https", "http") + getTestUrl();
        return url;
    }

    /**
     * Stat host root with a trailing slash, switched to http and suffixed in test mode like
     * getBaseUrl.
     */
    public static final String getStatFQDN(){
        String test = getTestUrl();
        String url = test.isEmpty() ? STAT_URL + '/' : STAT_URL.replace("https", "http") + getTestUrl() + '/';
        return url;
    }

    /**
     * Same scheme and suffix rule applied to the message-of-the-day host.
     */
    public static final String getStatMOTD(){
        String test = getTestUrl();
        String url = test.isEmpty() ? MOTD_URL + '/' : MOTD_URL.replace("https", "http") + getTestUrl() + '/';
        return url;
    }

    /**
     * Plain string concatenation with no encoding; a null adId would append the text "null".
     */
    public static String getVkUrl(String adId) {
        return VK_URL + adId;
    }

}
