/*
 * Defines the SQLite schema of the saved-search table. A filter is stored by url and city, and its
 * choices are stored as text columns, with a modification date. Selections are provided for lookup
 * by row id or by url.
 */
package ru.lorrenia.io.database;

import android.provider.BaseColumns;

/**
 * Класс таблицы сохраненных фильтров
 */
public class SearchTable implements BaseColumns {

    public static final String TABLE_NAME = "search";
    public static final String URL = "url";
    public static final String CITY = "city";
    public static final String STRINGS = "strings";
    public static final String BOOLEANS = "booleans";
    public static final String MULTI_CHOICE = "multi_choice";
    public static final String SINGLE_CHOICE = "single_choice";
    /**
     * The constant SUBWAY_CHOICE names the column "dictionary_choice", not "subway_choice".
     */
    public static final String SUBWAY_CHOICE = "dictionary_choice";
    public static final String MODIFIED_DATE = "modified_date";

    /**
     * AUTOINCREMENT keeps SQLite from reusing ids of deleted rows. The column order in the
     * statement differs from the constant order, with dictionary_choice last.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            URL + " TEXT," +
            CITY + " TEXT," +
            STRINGS + " TEXT," +
            BOOLEANS + " TEXT," +
            MULTI_CHOICE + " TEXT," +
            SINGLE_CHOICE + " TEXT," +
            MODIFIED_DATE + " INTEGER," +
            SUBWAY_CHOICE + " TEXT" +
            ");";
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static final String WHERE_ID = _ID + "=?";
    /**
     * Lets a saved filter be found by its url, with the url as the only argument.
     */
    public static final String WHERE_URL = URL + "=?";

}
