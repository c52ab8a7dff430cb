/*
 * Records which items the user has opened, each identified by a type code and an integer id, in
 * the visited table. The singleton also holds an in-memory vacancy list and size. Lookups query
 * the readable database on the calling thread, inserts go through a single-thread executor, and
 * old rows are pruned by their creation time.
 */
package ru.lorrenia.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.lorrenia.App;
import ru.lorrenia.io.model.Vacancy;

public class VisitedManager {

    public static final int VACANCY = 1;
    /**
     * 30 days in milliseconds, 2,592,000,000. The L makes the last multiplication a long; without
     * it the int product would overflow past 2,147,483,647.
     */
    private static final long MONTH = 30 * 24 * 60 * 60 * 1000L;

    private final DatabaseManager mDatabaseManager;
    private final ExecutorService mExecutor;
    private final SQLiteDatabase mReadableDatabase;
    private ArrayList<Vacancy> mVacancies;
    private int mVacanciesSize;

    private VisitedManager() {
        mDatabaseManager = DatabaseManager.getInstance();
        mReadableDatabase = App.getReadableDatabase();
        mExecutor = Executors.newSingleThreadExecutor();
        mVacancies = new ArrayList<>();
    }

    public static VisitedManager getInstance() {
        return ViewedManagerHolder.sInstance;
    }

    /**
     * True when at least one row matches both the type and the identifier. The query runs on the
     * calling thread.
     */
    public boolean isVisited(int type, int identifier) {
        Cursor cursor =
                mReadableDatabase.query("visited", null, "type=? AND identifier=?",
                        new String[] { Integer.toString(type), Integer.toString(identifier) }, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Returns at once. One executor thread runs every task, so each call's check and insert finish
     * before the next call's check, and repeated calls for the same pair add no second row.
     */
    public void setVisited(final int type, final int identifier) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isVisited(type, identifier) == false) {
                    ContentValues values = new ContentValues();
                    values.put("type", type);
                    values.put("identifier", identifier);
                    values.put("created_date", System.currentTimeMillis());
                    mDatabaseManager.insert("visited", values);
                }
            }
        });
    }

    /**
     * Deletes rows created more than 30 days before now, synchronously on the calling thread.
     */
    public void removeOldVisited() {
        long mills = System.currentTimeMillis() - MONTH;
        mDatabaseManager.delete("visited", "created_date<?", new String[] { Long.toString(mills) });
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list are seen through
     * getVacancies.
     */
    public void setVacancies(ArrayList<Vacancy> vacancies) {
        mVacancies = vacancies;
    }

    public ArrayList<Vacancy> getVacancies() {
        return mVacancies;
    }

    public void setVacanciesSize(int size) {
        mVacanciesSize = size;
    }

    public int getVacanciesSize() {
        return mVacanciesSize;
    }

    private static class ViewedManagerHolder {
        private static final VisitedManager sInstance = new VisitedManager();
    }

}
