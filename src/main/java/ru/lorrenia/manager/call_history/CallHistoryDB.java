/*
 * Static helpers over the calls table, which keeps a history of calls made about vacancies.
 * saveCall inserts a row stamped with the current time, updateCallDate restamps an existing row,
 * clear empties the table, and getSearchList reads the rows back newest first as Call objects.
 * Writes go through the shared DatabaseManager, and reads go through the app's readable database
 * on the calling thread.
 */
package ru.lorrenia.manager.call_history;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

import ru.lorrenia.App;
import ru.lorrenia.callhistory.mvp.model.Call;
import ru.lorrenia.manager.DatabaseManager;
import ru.lorrenia.util.DateUtils;

public class CallHistoryDB {

    /**
     * Returns an empty list when the table has no rows. Otherwise rows are ordered by created_date
     * descending, so the most recently saved or restamped call comes first.
     */
    public static ArrayList<Call> getSearchList() {
        ArrayList<Call> searches = new ArrayList<>();

        Cursor cursor;

        SQLiteDatabase mReadableDatabase = App.getReadableDatabase();

        cursor = mReadableDatabase.query("calls", null,
                null, null, null, null, "created_date" + " DESC");

        if (cursor.getCount() != 0) {
            searches = getListFromCursor(cursor);
        }
        cursor.close();

        return searches;
    }

    /**
     * Looks up each column index once, then turns every row, from the first onward, into a Call.
     * Closing the cursor is left to the caller.
     */
    private static ArrayList<Call> getListFromCursor(Cursor cursor) {

        ArrayList<Call> calls = new ArrayList<>();

        final int _ID_INDEX = cursor.getColumnIndex("_id");
        final int VACANCY_ID = cursor.getColumnIndex("vacancy_id");
        final int HEADER = cursor.getColumnIndex("header");
        final int SALARY = cursor.getColumnIndex("salary");
        final int COMPANY = cursor.getColumnIndex("company");
        final int CITY = cursor.getColumnIndex("city");
        cursor.getColumnIndex("requirements");
        final int PHONE_NUMBER = cursor.getColumnIndex("phone_number");
        final int CREATED_DATE = cursor.getColumnIndex("created_date");

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            int id = cursor.getInt(_ID_INDEX);

            // The stored epoch-millisecond timestamp becomes day.month.year text, with the day
            // unpadded and the month always two digits.
            String date = DateUtils.formatDate(new Date(cursor.getLong(CREATED_DATE)), "d.MM.yyyy");

            Call call = new Call();
            call.setId(id);
            call.setVacancyIdentifier(cursor.getInt(VACANCY_ID));
            call.setHeader(cursor.getString(HEADER));
            call.setBuildingSalary(cursor.getString(SALARY));
            call.setCityTitle(cursor.getString(CITY));
            call.setPhoneNumber(cursor.getString(PHONE_NUMBER));
            call.setCompanyTitle(cursor.getString(COMPANY));
            call.setCreatedDate(date);

            calls.add(call);

            cursor.moveToNext();
        }

        return calls;
    }

    /**
     * created_date is set here to now rather than taken from the Call, so a newly saved call sorts
     * first.
     */
    public static boolean saveCall(Call call) {
        boolean result = false;

        DatabaseManager databaseManager = DatabaseManager.getInstance();
        ContentValues values = new ContentValues();
        values.put("vacancy_id", call.getVacancyIdentifier());
        values.put("phone_number", call.getPhoneNumber());
        values.put("header", call.getHeader());
        values.put("salary", call.getBuildingSalary());
        values.put("city", call.getCityTitle());
        values.put("company", call.getCompanyTitle());
        values.put("created_date", System.currentTimeMillis());
        databaseManager.insert("calls", values);

        return result;
    }

    /**
     * Passes no selection and no arguments, so no condition narrows the delete.
     */
    public static void clear(){
        final DatabaseManager databaseManager = DatabaseManager.getInstance();
        databaseManager.delete("calls", null, null);
    }

    /**
     * Matches the row by the _id that getListFromCursor read back, so the Call must come from
     * getSearchList. Moving its time to now puts it first in the next listing.
     */
    public static boolean updateCallDate(Call call) {
        boolean result = false;

        DatabaseManager databaseManager = DatabaseManager.getInstance();

        ContentValues values = new ContentValues();
        values.put("created_date", System.currentTimeMillis());
        databaseManager.update("calls", values, "_id" + "=?", new String[]{String.valueOf(call.getId())});

        return result;
    }
}
