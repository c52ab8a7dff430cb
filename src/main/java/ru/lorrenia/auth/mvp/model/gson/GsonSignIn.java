/*
 * Holds a login and password pair for a sign-in request.
 */
package ru.lorrenia.auth.mvp.model.gson;

@SuppressWarnings("unused")
public class GsonSignIn {
    public String login;
    public String password;
}
