package ru.lorrenia.auth.mvp.model.gson;

/**
 * One entry of an auth error response: the message, and data with the detail to show when present.
 */
public class GsonErrors {

    /**
     * Gson fills these fields by name. A key missing from the JSON leaves its field null.
     */
    public String message;

    public String data;

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
