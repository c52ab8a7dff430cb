/*
 * Serves lookup lists (dictionaries) by segment name to dialog code through Callbacks, checking
 * three sources in turn. An in-memory map is checked first, then the local SQLite "dictionary"
 * table, then an HTTP download. A download is written back through DatabaseManager, and any list
 * loaded in the background is put into the map. The period and order-by lists are built from
 * string resources in the constructor, so they never touch the database or the network. Callbacks
 * are delivered on the main thread after a background load, or straight away on the caller's
 * thread when the map already has the segment.
 */
package ru.lorrenia.manager;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.io.gson.GsonDictionaries;
import ru.lorrenia.io.model.Dictionary;
import ru.lorrenia.util.LinkHelper;

public class DictionariesManager implements ManagerDialogInterface<Dictionary> {

    private final DatabaseManager mDatabaseManager;
    private final SQLiteDatabase mReadableDatabase;
    /**
     * In-memory cache keyed by segment name. Entries are never removed once stored.
     */
    private final HashMap<String, ArrayList<Dictionary>> mDictionaries;
    /**
     * Segment keys serve as map keys, as the "type" column value in the database, and as the
     * argument to LinkHelper.getUrlDictionary.
     */
    public static final String RUBRICS = "rubrics";
    public static final String CITIZENSHIP = "citizenship";
    public static final String SPECIALITIES = "specialities";
    public static final String SCHEDULER = "scheduler";
    public static final String DRIVER_LICENSE = "driver_license";
    public static final String EDUCATION_RESUME = "education_resume";
    public static final String EDUCATION_VACANCY = "education_vacancy";
    public static final String EDUCATION_FORM = "education_form";
    public static final String WORK_LENGTH = "workLength";
    public static final String LANGUAGE = "language";
    public static final String LANGUAGE_LEVEL = "language_level";
    public static final String PAYMENT_PER_SHIFT = "payment_per_shift";
    public static final String PAYMENT_PER_HOUR = "payment_per_hour";
    public static final String PAYMENT_PER_MONTH = "payment_per_month";
    public static final String WORKING_TYPES = "workingTypes";
    public static final String EMPLOYEES_AMOUNT = "employeesAmount";
    public static final String ORDER_BY = "order_by";
    public static final String PERIOD = "period";

    public static ManagerDialogInterface<Dictionary> getInstance() {
        return DictionariesManagerHolder.sInstance;
    }

    private static class DictionariesManagerHolder {

        private static final ManagerDialogInterface<Dictionary> sInstance = new DictionariesManager();
    }

    /**
     * The DatabaseManager singleton is created here if it does not exist yet, so its writable
     * database opens along with this manager.
     */
    private DictionariesManager() {
        mDatabaseManager = DatabaseManager.getInstance();
        mReadableDatabase = App.getReadableDatabase();
        mDictionaries = new HashMap<>();
        initDefaultDictionary();


    }

    /**
     * Load dictionary
     *
     * @param segment Segments
     * @param id      Id parent item
     */
    @Override
    public void getData(String segment, int id, final Callbacks<Dictionary> cb) {
        // Loads the whole segment and then keeps only the items whose parent id equals id. For
        // example, with parents 5, 5 and 7 and id 5, two items are returned. A null callback means
        // nothing is loaded.
        if (cb != null) {
            getData(segment, new Callbacks<Dictionary>() {
                @Override
                public void success(ArrayList<Dictionary> data) {
                    ArrayList<Dictionary> result = new ArrayList<>();
                    for (Dictionary item : data) {
                        if (item.getIdentifierParent() == id) {
                            result.add(item);
                        }
                    }
                    cb.success(result);
                }

                @Override
                public void failure() {
                    cb.failure();
                }
            });
        }
    }

    /**
     * Load dictionary
     */
    @Override
    public void getData(String segment, Callbacks cb) {
        // A cache hit calls success synchronously. A miss starts a new background task, so two
        // calls for the same segment made before the first one finishes each run their own load.
        if (cb != null) {
            if (mDictionaries.containsKey(segment)) {
                cb.success(mDictionaries.get(segment));
            } else {
                new loadDictionary(segment, cb).execute();
            }
        }
    }

    /**
     * Background loader for one segment that tries the database first and then the network.
     */
    private class loadDictionary extends AsyncTask<Void, Void, ArrayList<Dictionary>> {

        private String mSegment;
        private final Handler handler;
        private Callbacks mCallbacks;

        private loadDictionary(String segment, Callbacks cb) {
            // The Handler is bound to the main looper so results reach callbacks on the UI thread.
            this.handler = new Handler(Looper.getMainLooper());
            this.mCallbacks = cb;
            this.mSegment = segment;
        }

        @Override
        protected ArrayList<Dictionary> doInBackground(Void... voids) {
            if (mSegment == null) {
                return null;
            }
            // A null result from the database means no rows exist for this segment, and only then
            // is the network used. The downloaded rows are queued for insertion, so the next cold
            // start can read them locally.
            ArrayList<Dictionary> result = getDictionaryFromDatabase();
            if (result == null) {
                try {
                    result = downloadDictionary();
                    writeToDataBase(result);
                } catch (Exception e) {
                    // Any exception during the download or the queueing turns into null, which
                    // onPostExecute reports as failure.
                    result = null;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(final ArrayList<Dictionary> dictionaries) {
            // When the result is null, nothing is cached, so the next request for this segment
            // tries the database and the network again.
            if (dictionaries == null) {
                writeToDataBase(dictionaries);
                if (mCallbacks != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallbacks.failure();
                        }
                    });
                }
            } else {
                // Caching here means later getData calls for this segment are answered at once
                // from memory. An empty list is cached too and reported as success.
                mDictionaries.put(mSegment, dictionaries);
                if (mCallbacks != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallbacks.success(dictionaries);
                        }
                    });
                }
            }
        }

        /**
         * Each item becomes its own queued insert. The type column holds the segment so that
         * getDictionaryFromDatabase can later select the rows by type.
         */
        private void writeToDataBase(ArrayList<Dictionary> dictionaries) {
            if (dictionaries != null) {
                for (Dictionary item : dictionaries) {
                    ContentValues values = new ContentValues();
                    values.put("type", mSegment);
                    values.put("identifier", item.getIdentifier());
                    values.put("identifier_parent", item.getIdentifierParent());
                    values.put("value", item.getValue());
                    values.put("value_name", item.getValueName());
                    values.put("alias", item.getAlias());
                    mDatabaseManager.insert("dictionary", values);
                }
            }

        }

        /**
         * Rows are selected by type, the segment name. An empty result gives null, which triggers
         * a download. Rows read here get their dictionary field from the type column, while
         * downloaded items leave that field unset.
         */
        private ArrayList<Dictionary> getDictionaryFromDatabase() {
            Cursor cursor = mReadableDatabase.query("dictionary", null, "type=?", new String[]{mSegment}, null, null, null);
            if (cursor.getCount() != 0) {
                ArrayList<Dictionary> result = new ArrayList<>();

                int COLUMN_IDENTIFIER_INDEX = cursor.getColumnIndex("identifier");
                int COLUMN_IDENTIFIER_PARENT_INDEX = cursor.getColumnIndex("identifier_parent");
                int COLUMN_DICTIONARY_INDEX = cursor.getColumnIndex("type");
                int COLUMN_VALUE_INDEX = cursor.getColumnIndex("value");
                int COLUMN_VALUE_NAME_INDEX = cursor.getColumnIndex("value_name");
                int COLUMN_ALIAS_INDEX = cursor.getColumnIndex("alias");
                // Column indices are resolved once before the loop, and the cursor is closed on
                // both branches.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    Dictionary dialog = new Dictionary();

                    dialog.setIdentifier(cursor.getInt(COLUMN_IDENTIFIER_INDEX));
                    dialog.setIdentifierParent(cursor.getInt(COLUMN_IDENTIFIER_PARENT_INDEX));
                    dialog.setDictionary(cursor.getString(COLUMN_DICTIONARY_INDEX));
                    dialog.setValue(cursor.getString(COLUMN_VALUE_INDEX));
                    dialog.setValueName(cursor.getString(COLUMN_VALUE_NAME_INDEX));
                    dialog.setAlias(cursor.getString(COLUMN_ALIAS_INDEX));
                    result.add(dialog);
                }
                cursor.close();
                return result;
            } else {
                cursor.close();
                return null;
            }
        }

        /**
         * Sends a GET request with the app User-Agent and a token Authorization header, then maps
         * the items of the dictionaries object in the response to Dictionary models. An empty
         * body, or a body that Gson maps to null, gives an empty list that counts as success. A
         * missing dictionaries object or an IOException gives null. Other runtime errors propagate
         * to doInBackground, which turns them into null.
         */
        private ArrayList<Dictionary> downloadDictionary() {
            try {
                OkHttpClient client = new OkHttpClient();

                String url = LinkHelper.getUrlDictionary(mSegment);

                Request request = new Request.Builder()
                        .addHeader("User-Agent", HttpManager.getHeaderValue())
                        .addHeader("Authorization", "token " + AuthManager.getUser().getToken())
                        .url(url)
                        .build();
                Response response = client.newCall(request).execute();
                String body = response.body().string();
                ArrayList<Dictionary> result = new ArrayList<>();
                if (!TextUtils.isEmpty(body)) {
                    Gson gson = new Gson();
                    GsonDictionaries gsonDialog = gson.fromJson(body, GsonDictionaries.class);
                    if (gsonDialog != null) {
                        GsonDictionaries.Dictionaries dictionaries = gsonDialog.getDictionaries();
                        if (dictionaries == null) {
                            return null;
                        }
                        GsonDictionaries.Item[] values = dictionaries.getValues();
                        // Each item's id, parent id, alias, value and value name are copied. A
                        // null values array throws here and is caught by doInBackground.
                        for (GsonDictionaries.Item item : values) {
                            Dictionary dialog = new Dictionary();
                            dialog.setIdentifier(item.id);
                            dialog.setIdentifierParent(item.parent_id);
                            dialog.setAlias(item.alias);
                            dialog.setValue(item.value);
                            dialog.setValueName(item.value_name);
                            result.add(dialog);
                        }
                    }
                }
                return result;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Builds the two fixed lists from string resources. Because count++ assigns first and then
     * increments, the period items get ids 100 to 103 (month, week, three, today) and the order-by
     * items get 200 and 201 (date, salary). The separate starting values keep the ids of the two
     * lists distinct. Parent ids are left unset.
     */
    private void initDefaultDictionary() {
        Resources resources = App.getAppResources();
        int count = 100;
        ArrayList<Dictionary> periodArrayList = new ArrayList<>();

        Dictionary dictionaryMonth = new Dictionary();
        dictionaryMonth.setIdentifier(count++);
        dictionaryMonth.setAlias("month");
        dictionaryMonth.setValue(resources.getString(R.string.month));
        periodArrayList.add(dictionaryMonth);

        Dictionary dictionaryWeek = new Dictionary();
        dictionaryWeek.setIdentifier(count++);
        dictionaryWeek.setAlias("week");
        dictionaryWeek.setValue(resources.getString(R.string.week));
        periodArrayList.add(dictionaryWeek);

        Dictionary dictionaryThreeDay = new Dictionary();
        dictionaryThreeDay.setIdentifier(count++);
        dictionaryThreeDay.setAlias("three");
        dictionaryThreeDay.setValue(resources.getString(R.string.three_day));
        periodArrayList.add(dictionaryThreeDay);

        Dictionary dictionaryToday = new Dictionary();
        dictionaryToday.setIdentifier(count++);
        dictionaryToday.setAlias("today");
        dictionaryToday.setValue(resources.getString(R.string.today));
        periodArrayList.add(dictionaryToday);

        mDictionaries.put(DictionariesManager.PERIOD, periodArrayList);

        count = 200;
        ArrayList<Dictionary> orderByArrayList = new ArrayList<>();

        Dictionary dictionaryDate = new Dictionary();
        dictionaryDate.setIdentifier(count++);
        dictionaryDate.setAlias("date");
        dictionaryDate.setValue(resources.getString(R.string.by_date));
        orderByArrayList.add(dictionaryDate);

        Dictionary dictionarySalary = new Dictionary();
        dictionarySalary.setIdentifier(count++);
        dictionarySalary.setAlias("salary");
        dictionarySalary.setValue(resources.getString(R.string.by_salary));
        orderByArrayList.add(dictionarySalary);

        mDictionaries.put(DictionariesManager.ORDER_BY, orderByArrayList);

    }
}
