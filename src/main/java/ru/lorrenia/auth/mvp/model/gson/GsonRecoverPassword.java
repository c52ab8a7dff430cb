/*
 * Carries a single login value for a recover-password request.
 */
package ru.lorrenia.auth.mvp.model.gson;

@SuppressWarnings("unused")
public class GsonRecoverPassword {
    public String login;
}
