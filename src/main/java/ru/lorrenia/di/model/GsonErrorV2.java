package ru.lorrenia.di.model;

/**
 * One entry of a V2 error response: the code ("400", "403", ...), the message and the field it
 * concerns.
 */
public class GsonErrorV2 {
    /**
     * The fields are public and carry the JSON names, so Gson fills them by name.
     */
    public String code;
    public String message;
    public String field;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getField() {
        return field;
    }
}
