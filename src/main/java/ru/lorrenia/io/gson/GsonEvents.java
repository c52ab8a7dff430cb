package ru.lorrenia.io.gson;

/**
 * Event payload: device and app details, the action, its time as a string, the user, and an array
 * of params, each with a phone and a vacancy id.
 */
public class GsonEvents {

    public static class Param {

        public String phone;

        public int vacancy_id;

    }

    public String device_id;

    public String app_version;

    public String app_type;

    public String action;

    public String created_at;

    public String user_id;

    public Param[] params;

}
