/*
 * Holds one subscription as parsed from JSON. The field names serve as the JSON keys, so renaming
 * a field stops that value from being read.
 */
package ru.lorrenia.subscription.mvp.gson;

/**
 * Подписка.
 */
public class GsonSubscription {

    public String add_date;
    public String entity;
    public int id;
    public boolean is_confirmed;
    public String email;
    public String mod_date;
    public String title;

    public String search_query;
    public String search_key;
    public int geo_id;
    public int user_id;
    public String last_seen;
    public String hash;

}
