/*
 * Holds a single confirmation code mapped from the confirm_code field.
 */
package ru.lorrenia.auth.mvp.model.gson;

@SuppressWarnings("unused")
public class GsonConfirm {
    public String confirm_code;
}
