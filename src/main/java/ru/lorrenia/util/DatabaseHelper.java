/*
 * Creates and versions the local SQLite database join.db with four tables: visited, dictionary,
 * search and calls. SQLiteOpenHelper calls onCreate when the file does not exist yet and onUpgrade
 * when the stored version is below DATABASE_VERSION. An upgrade drops all four tables and rebuilds
 * them through onCreate, so stored rows are discarded, not migrated.
 */
package ru.lorrenia.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes onUpgrade run on existing installs, which empties every table.
     */
    public static final int DATABASE_VERSION = 5;

    public static final String DATABASE_NAME = "join.db";

    public static final String NULL_FIELD = "empty";

    public DatabaseHelper (Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One builder serves all four statements. The setLength(0) after each execSQL empties it;
        // without that, the next CREATE would be appended to the previous one and the combined SQL
        // would fail.
        StringBuilder sb = new StringBuilder();

        String DB_TABLE_VISITED = "visited";
        sb.append("CREATE TABLE ")
                .append(DB_TABLE_VISITED).append(" (")
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY,")
                .append("type").append(" INTEGER,")
                .append("identifier").append(" INTEGER,")
                .append("created_date").append(" INTEGER);");
        db.execSQL(sb.toString());
        sb.setLength(0);

        String DB_TABLE_DICTIONARY = "dictionary";
        sb.append("CREATE TABLE ")
                .append(DB_TABLE_DICTIONARY).append(" (")
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY,")
                .append("identifier").append(" INTEGER,")
                .append("identifier_parent").append(" INTEGER,")
                .append("type").append(" TEXT,")
                .append("value").append(" TEXT,")
                .append("value_name").append(" TEXT,")
                .append("alias").append(" TEXT);");
        db.execSQL(sb.toString());
        sb.setLength(0);

        String DB_TABLE_SEARCH = "search";
        sb.append("CREATE TABLE ")
                .append(DB_TABLE_SEARCH).append(" (")
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("url").append(" TEXT,")
                .append("city").append(" TEXT,")
                .append("strings").append(" TEXT,")
                .append("booleans").append(" TEXT,")
                .append("multi_choice").append(" TEXT,")
                .append("single_choice").append(" TEXT,")
                .append("modified_date").append(" INTEGER,")
                .append("dictionary_choice").append(" TEXT);");
        db.execSQL(sb.toString());
        sb.setLength(0);

        String DB_TABLE_CALLS = "calls";
        sb.append("CREATE TABLE ")
                .append(DB_TABLE_CALLS).append(" (")
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY,")
                .append("vacancy_id").append(" INTEGER,")
                .append("header").append(" TEXT,")
                .append("salary").append(" TEXT,")
                .append("company").append(" TEXT,")
                .append("city").append(" TEXT,")
                .append("requirements").append(" TEXT,")
                .append("phone_number").append(" TEXT,")
                .append("created_date").append(" INTEGER);");
        db.execSQL(sb.toString());
        sb.setLength(0);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps each drop from failing when that table is absent.
        db.execSQL("DROP TABLE IF EXISTS visited");
        db.execSQL("DROP TABLE IF EXISTS dictionary");
        db.execSQL("DROP TABLE IF EXISTS search");
        db.execSQL("DROP TABLE IF EXISTS calls");
        // Recreates the tables at the new version inside the transaction SQLiteOpenHelper opened
        // for the upgrade.
        onCreate(db);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }
}
