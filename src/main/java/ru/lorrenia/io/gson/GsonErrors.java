package ru.lorrenia.io.gson;

import java.util.Map;

/**
 *  Класс для парсинга ошибок приходящих от сервера
 */
public class GsonErrors {

    public String message;

    public int code;

    public Map<String, Boolean> data;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

}
