/*
 * Holds an array of GsonErrors entries mapped from an errors field.
 */
package ru.lorrenia.auth.mvp.model.gson;

@SuppressWarnings("unused")
public class GsonAuthError {
    public GsonErrors[] errors;
}
