/*
 * Maps an authorization response holding an array of auth entries and metadata; getToken returns
 * the token of the first entry, so the array must be non-null and non-empty.
 */
package ru.lorrenia.auth.mvp.model.gson;

@SuppressWarnings("unused")
public class GsonAuth {
    public Auth[] auth;
    public GsonMetaData metadata;

    public String getToken() {
        return auth[0].token;
    }

    public class Auth {
        public String token;
    }
}
