/*
 * Maps an error response with a numeric code, a message text and a map from string keys to boolean
 * flags.
 */
package ru.lorrenia.auth.mvp.model.gson;

import java.util.Map;

@SuppressWarnings("unused")
public class GsonRecoverPasswordErrors {
    public int code;
    public String message;
    public Map<String, Boolean> data;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
