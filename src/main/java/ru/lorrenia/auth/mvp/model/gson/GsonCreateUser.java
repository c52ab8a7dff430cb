/*
 * Maps a response with a users array, shared metadata and an error wrapper. The getters return the
 * parsed arrays and metadata as they are, and these stay null when the JSON omits them.
 */
package ru.lorrenia.auth.mvp.model.gson;

@SuppressWarnings("unused")
public class GsonCreateUser {
    public User[] users;
    public GsonMetaData metadata;
    public GsonAuthError errors;

    public User[] getUsers() {
        return users;
    }

    public GsonMetaData getMetadata() {
        return metadata;
    }

    public static class User {
        public int id;
        public String login;
        public String user_type;
        public String name;
        public String email;
        public String auth_token;
        public String state;
        /**
         * The boxed Booleans stay null when the flags are absent, unlike the primitive id, which
         * defaults to 0.
         */
        public Boolean is_confirmed;
        public Boolean is_active;
        public String block_reason;
        public String role;
    }
}
