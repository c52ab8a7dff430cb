package ru.lorrenia.di.model;

/**
 * Модель с сообщением об ошибке V2
 */
public class GsonErrorsV2 {
    /**
     * V2 errors arrive as an array. Gson leaves it null when the field is absent.
     */
    public GsonErrorV2[] errors;
}
