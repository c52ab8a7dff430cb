/*
 * Defines the SQLite schema of the dictionary table. Each row holds one dictionary entry with its
 * own identifier, parent identifier, dictionary type, value, display name and alias, plus CREATE
 * and DROP statements and a per-dictionary selection.
 */
package ru.lorrenia.io.database;

import android.provider.BaseColumns;

/**
 * Класс таблицы справочников
 */
public class DictionaryTable implements BaseColumns {

    public static final String TABLE_NAME = "dictionary";
    public static final String IDENTIFIER = "identifier";
    public static final String IDENTIFIER_PARENT = "identifier_parent";
    /**
     * The Java constant DICTIONARY maps to the column "type", so SQL must be built from the
     * constant rather than from its name.
     */
    public static final String DICTIONARY = "type";
    public static final String VALUE = "value";
    public static final String VALUE_NAME = "value_name";
    public static final String ALIAS = "alias";

    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            IDENTIFIER + " INTEGER," +
            IDENTIFIER_PARENT + " INTEGER," +
            DICTIONARY + " TEXT," +
            VALUE + " TEXT," +
            VALUE_NAME + " TEXT," +
            ALIAS + " TEXT" +
            ");";
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Selects every entry of one dictionary; the single argument is the dictionary's type value.
     */
    public static final String WHERE_DICTIONARY = DICTIONARY + "=?";

}
