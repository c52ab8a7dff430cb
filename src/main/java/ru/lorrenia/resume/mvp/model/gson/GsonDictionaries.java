/*
 * Gson target for the dictionaries response: metadata plus an array of named dictionaries, each
 * holding Item entries with id, parent_id and display strings, and callers reach only the first
 * dictionary through getDictionaries.
 */
package ru.lorrenia.resume.mvp.model.gson;

import ru.lorrenia.auth.mvp.model.gson.GsonMetaData;

/**
 * Class for GSON mapping of resume api dictionaries.
 *
 */
public class GsonDictionaries {

    public GsonMetaData metadata;
    public Dictionaries[] dictionaries;

    /**
     * Returns null both when the array key is absent and when it is empty, so one null check
     * covers both cases.
     */
    public Dictionaries getDictionaries() {
        return dictionaries != null && dictionaries.length != 0
                ? dictionaries[0] : null;
    }

    public class Dictionaries {
        public String name;
        public Item[] values;

        public Item[] getValues() {
            return values;
        }

    }

    public class Item {
        public int id;
        public int parent_id;
        public String value;
        public String value_name;
        public String alias;
    }
}
