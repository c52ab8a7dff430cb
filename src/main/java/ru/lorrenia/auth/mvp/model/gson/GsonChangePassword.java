/*
 * Carries a user id, login, code, new password and its confirmation as one object.
 */
package ru.lorrenia.auth.mvp.model.gson;

@SuppressWarnings("unused")
public class GsonChangePassword {
    public String user_id;
    public String login;
    public String code;
    public String new_password;
    public String confirmation;
}
