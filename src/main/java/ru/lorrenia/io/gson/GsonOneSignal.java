package ru.lorrenia.io.gson;

/**
 * Класс для информации о пуше onesignal
 */
public class GsonOneSignal {
    public int entities_count;
    public GsonMobileStat.Params query;
    public String search_key;
    public String push_type;
    public String resource;
    public String search_query;
    public String last_seen;
    public String user_id;


    //для разбора пуша с сообщением
    public String user_id_from;
    public String resume_position;
    public int subscription_id;
    public int views_count;
    public String conversation_id;
    public String resume_id;
}
