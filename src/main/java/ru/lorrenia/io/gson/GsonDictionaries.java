/*
 * Response holder for dictionaries: an array of named dictionaries, each holding id, parent id,
 * value, display name and alias items, plus metadata.
 */
package ru.lorrenia.io.gson;

/**
 * Класс для парсинга ответа от сервера полученных справочников
 */
public class GsonDictionaries {

    public Dictionaries[] dictionaries;

    public GsonMetaData metadata;

    /**
     * Returns only the first dictionary, or null when the array is missing or empty; any later
     * entries are ignored.
     */
    public Dictionaries getDictionaries() {
        return dictionaries == null || dictionaries.length == 0 ? null : dictionaries[0];
    }

    public class Dictionaries {

        public String name;

        public Item[] values;

        public Item[] getValues() {
            return values;
        }

    }

    public class Item  {

        public int id;

        public int parent_id;

        public String value;

        public String value_name;

        public String alias;

    }

}
