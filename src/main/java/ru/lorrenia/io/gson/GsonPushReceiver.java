/*
 * Response holder for push receivers: a list of records with device, user id, service, timezone
 * and push token, plus metadata exposed through getters.
 */
package ru.lorrenia.io.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Класс для парсинга ответа от сервера полученных получателей пушей
 */
public class GsonPushReceiver {

    /**
     * Only user_id and push_token are renamed to camelCase through SerializedName; device, service
     * and timezone use the JSON key names as written.
     */
    public static class PushReceiver {

        public String device;

        /**
         * user_id в приходящем json
         */
        @SerializedName("user_id")
        public String userId;

        public String service;

        public String timezone;

        /**
         * Push token
         */
        @SerializedName("push_token")
        public String pushToken;

    }

    private List<PushReceiver> list;

    private GsonMetaData metadata;

    /**
     * Returns the stored list itself, so changes made by the caller affect this object.
     */
    public List<PushReceiver> getResult() {
        return list;
    }

    public GsonMetaData getMetaData() {
        return metadata;
    }

    private Error errors;

}
