/*
 * Defines the SQLite schema of the calls table: the column name constants, the CREATE and DROP
 * statements built from them, and a selection template for one row by _ID.
 */
package ru.lorrenia.io.database;

import android.provider.BaseColumns;

/**
 * Класс таблицы звонков.
 */
public class CallsTable implements BaseColumns {

    public static final String TABLE_NAME = "calls";
    public static final String VACANCY_ID = "vacancy_id";
    public static final String HEADER = "header";
    public static final String SALARY = "salary";
    public static final String COMPANY = "company";
    public static final String CITY = "city";
    public static final String REQUIREMENTS = "requirements";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String CREATED_DATE = "created_date";

    /**
     * _ID comes from BaseColumns and is a plain INTEGER PRIMARY KEY, so SQLite supplies the rowid
     * when an insert omits it; vacancy_id and created_date are stored as integers and the rest as
     * text.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            VACANCY_ID + " INTEGER," +
            HEADER + " TEXT," +
            SALARY + " TEXT," +
            COMPANY + " TEXT," +
            CITY + " TEXT," +
            REQUIREMENTS + " TEXT," +
            PHONE_NUMBER + " TEXT," +
            CREATED_DATE + " INTEGER" +
            ");";
    /**
     * IF EXISTS lets the drop run safely even on a database where the table was never created.
     */
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Selection with a single placeholder; pass the row id as the only selection argument.
     */
    public static final String WHERE_ID = _ID + "=?";

}
