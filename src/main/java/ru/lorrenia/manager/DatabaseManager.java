/*
 * Runs writes to the app's writable SQLite database one after another on a single background
 * thread, through a lazily created singleton. Each insert, delete or update call only queues a
 * Runnable and returns at once. Work therefore runs in submission order, but the caller is not
 * told when it finishes. The overloads that take a Semaphore release it once the write ends, even
 * when the write throws, so a caller that acquires the semaphore can block until its queued write
 * is done.
 */
package ru.lorrenia.manager;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import ru.lorrenia.App;

public class DatabaseManager {

    /**
     * Shared by every queued task. Because the executor has a single thread, no two writes use it
     * at once.
     */
    private SQLiteDatabase mDatabase;
    /**
     * A single-thread executor keeps all queued writes in the order they were submitted.
     */
    private final ExecutorService mExecutor;

    public static DatabaseManager getInstance() {
        return DatabaseManagerHolder.sInstance;
    }

    private DatabaseManager() {
        if (mDatabase != null) {
            mDatabase.endTransaction();
        }
        mDatabase = App.getWritableDatabase();
        // Turning synchronous off stops SQLite from waiting for data to reach the disk after
        // writes. Writes get faster, but recently committed data can be lost if the device crashes
        // or loses power.
        mDatabase.execSQL("PRAGMA synchronous=OFF");
        mExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Passing a Semaphore lets the caller wait for the batch. For example, it can submit with a
     * semaphore that has zero permits and then call acquire(), which returns after the last row is
     * inserted.
     */
    public void insert(final String table, final List<ContentValues> list, Semaphore sem) {
        mExecutor.execute(new InsertList(table, list, sem));
    }

    public void insert(final String table, final List<ContentValues> list) {
        mExecutor.execute(new InsertList(table, list));
    }

    public void insert(final String table, final ContentValues contentValues, Semaphore sem) {
        mExecutor.execute(new Insert(table, contentValues, sem));
    }

    public void insert(final String table, final ContentValues contentValues) {
        mExecutor.execute(new Insert(table, contentValues));
    }

    public void delete(String table, String where, String[] whereArg, Semaphore sem) {
        mExecutor.execute(new Delete(table, where, whereArg, sem));
    }

    public void delete(String table, String where, String[] whereArg) {
        mExecutor.execute(new Delete(table, where, whereArg));
    }

    /**
     * Update has no Semaphore overload and no exception handling. It still queues behind any
     * earlier writes on the same thread.
     */
    public void update(final String table, final ContentValues contentValues, final String where, final String[] whereArgs) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mDatabase.update(table, contentValues, where, whereArgs);
            }
        });
    }

    /**
     * The holder is initialized only on the first getInstance call, and JVM class initialization
     * guarantees the instance is built exactly once.
     */
    private static class DatabaseManagerHolder {

        private static DatabaseManager sInstance = new DatabaseManager();
    }

    private class Insert implements Runnable {
        private final String mTable;
        private final ContentValues mValues;
        private final Semaphore mSemaphore;

        public Insert(String table, ContentValues values) {
            this.mTable = table;
            this.mValues = values;
            this.mSemaphore = null;
        }

        public Insert(String table, ContentValues values, Semaphore semaphore) {
            this.mTable = table;
            this.mValues = values;
            this.mSemaphore = semaphore;
        }

        @Override
        public void run() {
            try {
                // Android's insert needs at least one column. If the ContentValues is empty, the
                // column named "empty" gets NULL so the row can still be written.
                mDatabase.insert(mTable, "empty", mValues);
            } finally {
                if (mSemaphore != null) {
                    mSemaphore.release();
                }
            }
        }
    }

    /**
     * Inserts every row of the list in one task, so the rows run back to back with no other queued
     * write between them.
     */
    private class InsertList implements Runnable {
        private final String mTable;
        private final List<ContentValues> mList;
        private final Semaphore mSemaphore;

        public InsertList(String table, List<ContentValues> list) {
            this.mTable = table;
            this.mList = list;
            this.mSemaphore = null;
        }

        public InsertList(String table, List<ContentValues> list, Semaphore semaphore) {
            this.mTable = table;
            this.mList = list;
            this.mSemaphore = semaphore;
        }

        @Override
        public void run() {
            try {
                // Each row is inserted separately, with no surrounding transaction. If one row
                // throws, the rest of the list is skipped, but the semaphore is still released.
                for (ContentValues item : mList) {
                    mDatabase.insert(mTable, "empty", item);
                }
            } finally {
                if (mSemaphore != null) {
                    mSemaphore.release();
                }
            }

        }
    }

    private class Delete implements Runnable {
        private final String mTable;
        private final String mWhere;
        private final String[] mArgs;
        private final Semaphore mSemaphore;


        public Delete(String table, String where, String[] args) {
            this.mTable = table;
            this.mWhere = where;
            this.mArgs = args;
            this.mSemaphore = null;
        }

        public Delete(String table, String where, String[] args, Semaphore semaphore) {
            this.mTable = table;
            this.mWhere = where;
            this.mArgs = args;
            this.mSemaphore = semaphore;
        }


        @Override
        public void run() {

            // Unlike the insert tasks, delete catches its exception and only logs it, so the
            // failure never reaches the executor.
            try {
                mDatabase.delete(mTable, mWhere, mArgs);
            } catch (Exception e) {
                Log.d(mTable + " - " + mWhere + " - " + mArgs, "DataBaseManager");
            } finally {
                if (mSemaphore != null) {
                    mSemaphore.release();
                }
            }

        }
    }
}
