/*
 * Defines the SQLite schema of the visited table: one row per viewed entity, keyed by type and
 * identifier with a creation date, plus selections for one entity and for rows older than a
 * cutoff.
 */
package ru.lorrenia.io.database;

import android.provider.BaseColumns;

/**
 * Класс таблицы просмотренных вакансий
 */
public class VisitedTable implements BaseColumns {

    public static final String TABLE_NAME = "visited";
    public static final String TYPE = "type";
    public static final String IDENTIFIER = "identifier";
    public static final String CREATED_DATE = "created_date";

    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            TYPE + " INTEGER," +
            IDENTIFIER + " INTEGER," +
            CREATED_DATE + " INTEGER" +
            ");";
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Two placeholders; the arguments must be passed as type first, then identifier.
     */
    public static final String WHERE_VACANCY_TYPE_IDENTIFIER = TYPE + "=? AND " + IDENTIFIER + "=?";
    /**
     * Matches rows whose created_date is strictly less than the single argument, for purging old
     * entries.
     */
    public static final String WHERE_VACANCY_OLD_VISITED = CREATED_DATE + "<?";
}
