/*
 * Keeps the user's vacancy search filters. A single shared instance holds the current Search in
 * memory, stores saved searches as JSON columns in the search table, and turns a Search into the
 * query parameters and list URL for vacancy requests. Tasks queued on mExecutor run one at a time
 * on a background thread, in the order they were queued. Successful database and cache reads reach
 * the caller through callbacks posted to the main thread by handler. mSearchCash is the shared
 * state: loading a row, saving and the cache getters all replace it, so whichever ran last wins,
 * and saving or building parameters also stores the chosen city in shared preferences.
 */
package ru.lorrenia.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.City;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.io.model.Dictionary;
import ru.lorrenia.io.model.QueryParameter;
import ru.lorrenia.io.model.Search;
import ru.lorrenia.io.model.Subway;
import ru.lorrenia.util.DateUtils;
import ru.lorrenia.util.LinkHelper;
import ru.lorrenia.util.SearchHelper;

public class SearchManager {

    /**
     * Selectors for getParamSingleChoice: send the item's identifier or its value. Being final
     * with constant initializers, they are compile-time constants, which lets them serve as switch
     * case labels.
     */
    private final int IDENTIFIER = 0;
    private final int VALUE = 1;

    /**
     * Параметры поисковых запросов
     */
    public static final String POST_OR_COMPANY = "post_or_company";
    public static final String CURRENCY = "currency";
    public static final String SALARY = "salary";
    public static final String BESIDES_HR = "besides_hr";
    public static final String REMOVAL = "removal";
    public static final String IS_NOT_EMPTY_SALARY = "is_not_empty_salary";
    public static final String SPECIALITIES = "specialities";
    public static final String RUBRIC = "rubric";
    public static final String SCHEDULER = "scheduler";
    public static final String WORKING_TYPES = "working_types";
    public static final String WORK_LENGTH = "work_length";
    public static final String EDUCATION = "education";
    public static final String EMPLOYEES_AMOUNT = "employees_amount";
    public static final String ORDER_BY = "order_by";
    public static final String PERIOD = "period";
    public static final String DISTRICTS = "districts";
    public static final String SUBWAYS = "subways";
    public static final String ONLY_NEW = "is_new_only";
    public static final String IS_TITLE_SEARCH = "is_title_search";
    public static final String SORT = "sort";


    /**
     * Bound to the main looper, so every Runnable posted here, including callback.success from
     * database and cache reads, runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holder idiom: the JVM creates sInstance when this nested class is first initialized, which
     * happens on the first getInstance call, and class initialization is thread-safe.
     */
    private static class SearchManagerHolder {
        private static final SearchManager sInstance = new SearchManager();
    }

    private final DatabaseManager mDatabaseManager;
    /**
     * Reads use this handle directly; inserts, updates and deletes go through mDatabaseManager.
     */
    private final SQLiteDatabase mReadableDatabase;

    /**
     * Current search model shared by all callers; null means nothing is cached, in which case
     * getSearchFromCache creates a blank Search and getLastSearch falls back to the database.
     */
    private Search mSearchCash;

    /**
     * Static, so one key for the whole process; only setSearchKey changes it.
     */
    private static String searchKey = "";

    /**
     * A single worker thread, so queued database tasks never overlap and run in submission order;
     * a task that queues another, as getLastSearch does through getSearchFromDatabase, just
     * appends it behind itself.
     */
    private final ExecutorService mExecutor;

    private SearchManager() {
        mDatabaseManager = DatabaseManager.getInstance();
        mReadableDatabase = App.getReadableDatabase();
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public static SearchManager getInstance() {
        return SearchManagerHolder.sInstance;
    }

    /**
     * Инициализация модели поиска
     */
    public void initSearch(){
        // The id lookup query runs on the calling thread; the row itself is then read on
        // mExecutor. getSearchFromDatabase only calls back when a row with that _id exists, so
        // otherwise the cache keeps its value.
        int lastId = getLastSearchId();

        getSearchFromDatabase(lastId, new SearchItemCallback() {
            @Override
            public void success(Search search) {
                // This only stores the result; getSearchFromDatabase has already put the same
                // model in the cache before posting success.
                synchronized (this){
                    mSearchCash = search;
                }
            }

            @Override
            public void failure() {}
        });
    }

    /**
     * Возвращает последнее id модели из базы
     */
    public int getLastSearchId(){
        int id = 0;

        // Newest row by modified_date, limited to one; saveSearchToDatabase bumps modified_date on
        // repeats, so this is the most recently saved or reused search.
        Cursor cursor = mReadableDatabase.query("search", null, null, null, null, null, "modified_date DESC", "1");

        if (cursor.getCount() != 0) {
            int _ID_INDEX = cursor.getColumnIndex("_id");

            cursor.moveToFirst();
            // The loop reads just the first row and breaks; with an empty cursor id stays 0, which
            // callers treat as no stored search.
            while (!cursor.isAfterLast()) {
                id = cursor.getInt(_ID_INDEX);
                break;
            }
        }

        return id;
    }

    /**
     * Получает модель поиска либо из базы, либо из кеша, если идентификатор = 0
     * @param id - id модели поиска
     * @param callback - обратный вызов
     */
    public void getSearch(int id, SearchItemCallback callback){
        // Any nonzero id is a database row id; 0 selects the cache path, which always succeeds
        // because it creates an empty Search when nothing is cached.
        if(id != 0){
            getSearchFromDatabase(id, callback);
            return;
        }
        getSearchFromCache(callback);
    }

    /**
     * Получает модель из кеша, либо самую последнюю модель из базы
     * @param callback - обратный вызов
     */
    public void getLastSearch(SearchItemCallback callback){
        if(callback == null) return;

        // A cached model is handed over synchronously on the caller's thread; only the fallback
        // path goes through the executor and the main-thread handler.
        if(mSearchCash != null){
            callback.success(mSearchCash);
        } else {
            mExecutor.execute(() -> {
                // Both the id lookup and getSearch run on the worker thread; when an id is found
                // the row read is queued behind this task rather than run inline, so callback
                // arrives later through handler. With id 0 the result is a cached or blank Search.
                SearchManager.this.getSearch(getLastSearchId(), callback);
            });
        }
    }

    /**
     * Получает модель поиска с базы данных
     * @param id       - идентификатор модели
     * @param callback - обратный вызов
     */
    public void getSearchFromDatabase(final int id, final SearchItemCallback callback) {
        if (callback == null) return;

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Matches on the primary key, so at most one row comes back and only element 0 is
                // used.
                Cursor cursor = mReadableDatabase.query("search", null, "_id=?", new String[]{Integer.toString(id)}, null, null, null);

                if (cursor.getCount() != 0) {
                    ArrayList<Search> searchList = getListFromCursor(cursor);

                    if (searchList != null) {
                        Search search = searchList.get(0);

                        if (search == null) {
                            callback.failure();
                        } else {
                            // The cache is set before success is posted, so loading a row by id
                            // also makes it the current search.
                            synchronized (this){
                                /*Получили модель и сразу установим ее в кеш*/
                                mSearchCash = search;
                            }

                            // Success is delivered on the main thread through handler, while
                            // failure above is called directly on the worker thread. When no row
                            // has this id, neither callback runs.
                            handler.post(() -> callback.success(search));
                        }
                    }

                }
            }
        });
    }

    /**
     * Получает модель поиска с кеша
     * @param callback - обратный вызов
     */
    public void getSearchFromCache(SearchItemCallback callback){
        if(callback == null) return;

        // Read once into a local so the posted lambda delivers the same object even if the field
        // is replaced before it runs.
        Search search = mSearchCash;
        if(search != null){
            handler.post(() -> callback.success(search));
        } else {
            // An empty cache is filled with a blank Search so that later cache reads return this
            // same object instead of a new one each time.
            Search newSearch = new Search();

            /*Установим и вернем*/
            synchronized (this){
                mSearchCash = newSearch;
            }

            handler.post(() -> callback.success(newSearch));
        }
    }

    /**
     * Сохраняет модель поиска в кеш и в бд
     * @param search - поисковая модель
     */
    public void saveSearch(Search search){
        // Cache first, so callers see the new model at once while the row write waits in the
        // executor queue; search must not be null here because its city is read right after.
        setSearchCash(search);

        saveSearchToDatabase(search);
        saveCityPreferences(search.getCity());

        // Every save, including the blank one from setSearchKey, is reported through
        // sendMobileStat.
        PushReceiversManager.sendMobileStat(search);
    }

    /**
     * Сохраняет модель поиска в бд
     * @param search - поисковая модель
     */
    private void saveSearchToDatabase(Search search) {
        if (search == null) return;

        mExecutor.execute(() -> {
            // The built URL acts as the identity of a search: two models that build the same URL
            // share one row.
            String url = SearchHelper.buildUrl(search);
            // Repeat example: saving the same filters twice leaves one row whose modified_date
            // moves to the second save, which lifts it to the top of getSearchList and
            // getLastSearchId; the stored JSON is not rewritten.
            if (containsUrl(url)) {
                ContentValues values = new ContentValues();
                values.put("modified_date", System.currentTimeMillis());
                mDatabaseManager.update("search", values, "url=?", new String[]{url});
            } else {

                // Each part of the model is stored as a JSON string in its own column, and
                // getListFromCursor reads them back with matching TypeTokens, so column names and
                // types have to change together there. Subway selections go into the
                // dictionary_choice column.
                Gson gson = new Gson();

                ContentValues values = new ContentValues();
                values.put("url", url);
                values.put("city", gson.toJson(search.getCity()));
                values.put("strings", gson.toJson(search.getStringsMap()));
                values.put("booleans", gson.toJson(search.getBooleansMap()));
                values.put("multi_choice", gson.toJson(search.getMultiChoice()));
                values.put("single_choice", gson.toJson(search.getSingleChoice()));
                values.put("dictionary_choice", gson.toJson(search.getSubwayChoice()));
                values.put("modified_date", System.currentTimeMillis());

                mDatabaseManager.insert("search", values);

            }
        });
    }

    /**
     * Очистка таблицы
     */
    public void clear(){
        // Runs on the calling thread rather than mExecutor and leaves mSearchCash untouched.
        mDatabaseManager.delete("search", null, null);
    }

    /**
     * Проверяет содержит ли таблица строку
     * @param url - строка
     * @return Если содержит - true
     */
    private boolean containsUrl(String url){
        // Only called from tasks on mExecutor, so this check and the following insert or update
        // are not interleaved with other queued writes.
        Cursor cursor = mReadableDatabase.query("search", null, "url=?", new String[]{url}, null, null, null);
        return cursor.getCount() > 0;
    }

    /**
     * Получает выборку моделей поиска
     * @param callback - обратный вызов
     */
    public void getSearchList(ListCallback callback){
        if(callback == null) return;

        mExecutor.execute(() -> {
            // Newest first; when the table is empty no callback is made at all, so callers never
            // receive an empty list.
            Cursor cursor = mReadableDatabase.query("search", null, null, null, null, null, "modified_date DESC");
            if (cursor.getCount() != 0) {
                ArrayList<Search> searchList = getListFromCursor(cursor);
                handler.post(() -> callback.success(searchList));
            }
        });
    }

    /**
     * Получает массив поисков с курсора
     * @param cursor - bd cursor
     * @return Массив данных поисков
     */
    private ArrayList<Search> getListFromCursor(Cursor cursor){
        Gson gson = new Gson();

        ArrayList<Search> searchList = new ArrayList<Search>();
        // Column indexes are looked up once before the loop rather than per row.
        int _ID_INDEX = cursor.getColumnIndex("_id");
        int CITY_INDEX = cursor.getColumnIndex("city");
        int STRINGS_INDEX = cursor.getColumnIndex("strings");
        int BOOLEANS_INDEX = cursor.getColumnIndex("booleans");
        int MULTI_CHOICE_INDEX = cursor.getColumnIndex("multi_choice");
        int SINGLE_CHOICE_INDEX = cursor.getColumnIndex("single_choice");
        int DATE_INDEX = cursor.getColumnIndex("modified_date");
        int SUBWAY_CHOICE_INDEX = cursor.getColumnIndex("dictionary_choice");

        // Gson needs the full generic type to rebuild nested collections, since element types are
        // erased at runtime; each token matches what saveSearchToDatabase wrote to that column.
        Type cityType = new TypeToken<City>(){}.getType();
        Type stringsType = new TypeToken<HashMap<String, String>>(){}.getType();
        Type booleansType = new TypeToken<HashMap<String, Boolean>>(){}.getType();
        Type multiChoiceType = new TypeToken<HashMap<String, ArrayList<Dictionary>>>(){}.getType();
        Type singleChoiceType = new TypeToken<HashMap<String, Dictionary>>(){}.getType();
        Type subwayChoiceType = new TypeToken<HashMap<String, ArrayList<Subway>>>(){}.getType();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int id = cursor.getInt(_ID_INDEX);
            // The stored epoch milliseconds become display text with pattern d.MM.yyyy: day
            // without a leading zero, two-digit month, four-digit year.
            String date = DateUtils.formatDate(new Date(cursor.getLong(DATE_INDEX)), "d.MM.yyyy");

            City city = gson.fromJson(cursor.getString(CITY_INDEX), cityType);

            Map<String, String> strings = gson.fromJson(cursor.getString(STRINGS_INDEX), stringsType);
            Map<String, Boolean> booleans = gson.fromJson(cursor.getString(BOOLEANS_INDEX), booleansType);
            // fromJson(String, Type) returns a generic T, so the Dictionary lists built from
            // multiChoiceType are assigned to the DialogData-typed map without a checked cast.
            Map<String, List<DialogData>> multiChoices = gson.fromJson(cursor.getString(MULTI_CHOICE_INDEX), multiChoiceType);
            Map<String, DialogData> singleChoices = gson.fromJson(cursor.getString(SINGLE_CHOICE_INDEX), singleChoiceType);
            cursor.getString(SUBWAY_CHOICE_INDEX);
            Map<String, List<Subway>> subways = gson.fromJson(cursor.getString(SUBWAY_CHOICE_INDEX), subwayChoiceType);

            // Date text and database id are set on the model so a list can show when it was used
            // and getSearch can reload it by id.
            Search searchItem = new Search(strings, booleans, multiChoices, singleChoices, subways);
            searchItem.setCity(city);
            searchItem.setFormatData(date);
            searchItem.setDatabaseId(id);
            searchList.add(searchItem);
            cursor.moveToNext();
        }

        return searchList;
    }


    public String buildUrl(Search item){
        // The parameter list comes from getSearchParams, so building a URL also writes the
        // selected city to preferences.
        return LinkHelper.getUrlListVacancies(getSearchParams(item), true);
    }

    /**
     * Сохраняем город в настройках
     * @param cityItem - Город
     */
    public void saveCityPreferences(City cityItem){
        // A missing city or one with identifier 0 is not written, so a previously stored city
        // stays in preferences; apply updates the in-memory values at once and writes to disk in
        // the background.
        if (cityItem != null && cityItem.getIdentifier() != 0) {
            SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("ru.lorrenia.setting.city", Context.MODE_PRIVATE);
            sharedPreferences.edit()
                    .putString("ru.lorrenia.setting.key.city", cityItem.getName())
                    .putInt("ru.lorrenia.settings.key.id.city", cityItem.getIdentifier())
                    .putString("ru.lorrenia.settings.key.level.city", "city").apply();
        }
    }

    /**
     * Параметры поиска
     */
    public List<QueryParameter> getSearchParams(Search item){
        List<QueryParameter> params = new ArrayList<>();

        // Parameters are appended in a fixed order; each single parameter is added only when
        // QueryParameter.newInstance returns non-null.
        QueryParameter companyId = QueryParameter.newInstance("company_id", Integer.valueOf(item.getCompany()));
        if(companyId != null){
            params.add(companyId);
        }

        QueryParameter searchText = QueryParameter.newInstance("q", item.getString(POST_OR_COMPANY));

        if(searchText != null){
            params.add(searchText);
        }

        City selectedCity = item.getCity();

        // An explicit city is sent and also stored in preferences, here without the
        // nonzero-identifier check that saveCityPreferences applies.
        if(selectedCity != null){
            QueryParameter geoId = QueryParameter.newInstance("geo_id", Integer.valueOf(selectedCity.getIdentifier()));
            //Запоминаем город
            SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("ru.lorrenia.setting.city", Context.MODE_PRIVATE);
            sharedPreferences.edit()
                    .putString("ru.lorrenia.setting.key.city", selectedCity.getName())
                    .putInt("ru.lorrenia.settings.key.id.city", selectedCity.getIdentifier())
                    .putString("ru.lorrenia.settings.key.level.city", "city").apply();

            if (geoId != null) {
                params.add(geoId);
            }
        } else {
            // Without a city on the model, the stored city id is used; the default 0 means none is
            // stored, and then no geo_id is sent.
            int cityId = App.getIntPreference("ru.lorrenia.settings.key.id.city", 0, "ru.lorrenia.setting.city");
            //добавляем город, который сейчас определен
            if (cityId != 0) {
                QueryParameter geoId = QueryParameter.newInstance("geo_id", Integer.valueOf(cityId));
                if (geoId != null) {
                    params.add(geoId);
                }
            }
        }

        if(item.getBoolean(BESIDES_HR)){
            QueryParameter groupId = QueryParameter.newInstance("employer_group", "direct");
            if(groupId != null){
                params.add(groupId);
            }
        }

        if(item.getBoolean(ONLY_NEW)){
            QueryParameter isNew = QueryParameter.newInstance("is_new_only", "1");
            if(isNew != null){
                params.add(isNew);
            }
        }

        QueryParameter salary = QueryParameter.newInstance("salary", item.getString(SALARY));

        if(salary != null){
            params.add(salary);
        }

        DialogData dialogData = item.getSingleChoice(CURRENCY);

        if(dialogData != null){
            QueryParameter currencyId = QueryParameter.newInstance("currency_id", Integer.valueOf(dialogData.getIdentifier()));
            if(currencyId != null){
                params.add(currencyId);
            }
        }

        // Unlike the flag checks above, which add their parameter only when set, is_removal and
        // is_notempty_salary are passed with the flag value even when it is false.
        QueryParameter isRemoval = QueryParameter.newInstance("is_removal", Boolean.valueOf(item.getBoolean(REMOVAL)));
        if(isRemoval != null){
            params.add(isRemoval);
        }

        QueryParameter isNotEmptySalary = QueryParameter.newInstance("is_notempty_salary", Boolean.valueOf(item.getBoolean(IS_NOT_EMPTY_SALARY)));
        if(isNotEmptySalary != null){
            params.add(isNotEmptySalary);
        }

        List<DialogData> specialities = item.getMultiChoice(SPECIALITIES);

        if(specialities != null){
            params.addAll(getParamMultiChoice("speciality_id", specialities));
        }

        List<DialogData> rubrics = item.getMultiChoice(RUBRIC);

        // Rubrics are only sent when no specialities are chosen. Example: specialities with
        // identifiers 3 and 7 plus one rubric yield speciality_id=3 and speciality_id=7 and no
        // rubric_id; with specialities null or empty, the rubric is sent.
        if(rubrics != null && (specialities == null || specialities.isEmpty())){
            params.addAll(getParamMultiChoice("rubric_id", rubrics));
        }

        List<DialogData> schedulers = item.getMultiChoice(SCHEDULER);

        if(schedulers != null){
            params.addAll(getParamMultiChoice("schedule_id", schedulers));
        }

        List<DialogData> workingTypes = item.getMultiChoice(WORKING_TYPES);

        if(workingTypes != null){
            params.addAll(getParamMultiChoice("working_type_id", workingTypes));
        }

        List<DialogData> workLength = item.getMultiChoice(WORK_LENGTH);

        if(workLength != null){
            params.addAll(getParamMultiChoice("experience_length_id", workLength));
        }

        List<DialogData> educations = item.getMultiChoice(EDUCATION);

        if(educations != null){
            params.addAll(getParamMultiChoice("education_id", educations));
        }

        // getParamSingleChoice returns null when nothing is chosen, so employees is then skipped.
        QueryParameter employees = getParamSingleChoice("employees", item.getSingleChoice(EMPLOYEES_AMOUNT), IDENTIFIER);
        if(employees != null){
            params.add(employees);
        }

        // The chosen label is compared with two fixed strings; a match adds sort=salary or
        // sort=date, and any other label adds no sort parameter. These additions skip the null
        // check used elsewhere.
        if(item.getSingleChoice(ORDER_BY) != null){
            if(item.getSingleChoice(ORDER_BY).getValue().equals("\u041f\u043e \u0437\u0430\u0440\u043f\u043b\u0430\u0442\u0435")){
                String orderBy = "salary";
                QueryParameter order = QueryParameter.newInstance("sort", orderBy);
                params.add(order);
            }
            if(item.getSingleChoice(ORDER_BY).getValue().equals("\u041f\u043e \u0434\u0430\u0442\u0435")){
                String orderBy = "date";
                QueryParameter order = QueryParameter.newInstance("sort", orderBy);
                params.add(order);
            }
        }


        DialogData period = item.getSingleChoice(PERIOD);
        if(period != null){
            // getPeriodValue maps the label to a token; a label matching none of the four
            // resources gives null, which is passed to newInstance as is.
            QueryParameter periodParam = QueryParameter.newInstance("period", getPeriodValue(item.getSingleChoice(PERIOD).getValue()));
            if(periodParam != null){
                params.add(periodParam);
            }
        }

        List<DialogData> districts = item.getMultiChoice(DISTRICTS);

        if(districts != null){
            params.addAll(getParamMultiChoice("district_id", districts));
        }

        List<Subway> subways = item.getSubwayChoice(SUBWAYS);

        if(subways != null){
            // Subways become one parameter from SearchHelper for the whole list, unlike the
            // per-item parameters above.
            params.add(SearchHelper.getParamSubwayChoice("subway_id", subways));
        }

        return params;
    }

    /**
     * Получить параметр из массива DialogData
     * @param type - Тип параметра
     * @param dialogDataList - Значения параметра
     * @return QueryParameter
     */
    private List<QueryParameter> getParamMultiChoice(String type, List<DialogData> dialogDataList) {
        List<QueryParameter> paramList = new ArrayList<>();
        // One parameter per selected item, all with the same name; an empty list adds nothing.
        for (DialogData dialogData : dialogDataList) {
            paramList.add(QueryParameter.newInstance(type, Integer.valueOf(dialogData.getIdentifier())));
        }
        return paramList;
    }

    /**
     * Получить параметр из DialogData
     * @param type - Тип параметра
     * @param dialogData - Значение параметра
     * @return QueryParameter
     */
    private QueryParameter getParamSingleChoice(String type, DialogData dialogData, int idOrValue) {
        if(dialogData == null) return null;
        // IDENTIFIER sends the numeric identifier and VALUE the text value; any other selector
        // returns null. Only IDENTIFIER is passed in this class.
        switch (idOrValue){
            case IDENTIFIER:
                return QueryParameter.newInstance(type, Integer.valueOf(dialogData.getIdentifier()));
            case VALUE:
                return QueryParameter.newInstance(type, dialogData.getValue());
        }
        return null;
    }

    public static String getPeriodValue(String value){
        // Resource strings are compared in the order month, week, three-day, today; value must be
        // non-null because equals is called on it, and no match returns null.
        if(value.equals(App.getContext().getString(R.string.month))){
            return "month";
        } else if(value.equals(App.getContext().getString(R.string.week))){
            return "week";
        } else if(value.equals(App.getContext().getString(R.string.three_day))){
            return "three";
        } else if(value.equals(App.getContext().getString(R.string.today))){
            return "today";
        }
        return null;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        // Changing the key replaces the current search with a blank model and saves it, which also
        // writes or bumps its row and sends stats.
        SearchManager.searchKey = searchKey;
        clearSearchCash();
        mSearchCash = new Search();
        saveSearch(mSearchCash);
    }

    //region Коллбеки
    public interface ListCallback{
        void success(ArrayList<Search> array);
    }

    /**
     * success receives the loaded or cached model; failure is only called by
     * getSearchFromDatabase, from the worker thread.
     */
    public interface SearchItemCallback{
        void success(Search item);
        void failure();
    }

    //endregion

    public void setSearchCash(Search mSearchCash) {
        synchronized (this){
            this.mSearchCash = mSearchCash;
        }
    }

    /**
     * May return null when nothing is cached; unlike getSearchFromCache, it never creates a model.
     */
    public Search getSearchCash() {
        return mSearchCash;
    }

    /**
     * After this, getLastSearch goes back to the database and getSearchFromCache creates a fresh
     * blank model.
     */
    public void clearSearchCash(){
        synchronized (this){
            mSearchCash = null;
        }
    }
}
