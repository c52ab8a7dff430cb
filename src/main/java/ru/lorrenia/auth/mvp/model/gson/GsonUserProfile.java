/*
 * Maps a user profile response with a users array and metadata. The helper getters read fields
 * from the first user only.
 */
package ru.lorrenia.auth.mvp.model.gson;

@SuppressWarnings("unused")
public class GsonUserProfile {
    public User[] users;
    public GsonMetaData metadata;

    public User[] getUsers() {
        return users;
    }

    public String getLogin() {
        // Returns an empty string when the array is null or empty; otherwise returns the first
        // user's login, which can itself be null.
        return users == null || users.length == 0 ? "" : users[0].login;
    }

    public String getUsername() {
        // Unlike getLogin, this assumes users holds at least one element.
        return users[0].name;
    }

    public String getUserPhoto() {
        // Returns null when the first user has no photo object; otherwise returns that photo's
        // url.
        return users[0].photo != null ? users[0].photo.url : null;
    }

    public static class User {
        public String id;
        public String login;
        public String user_type;
        public String name;
        public String add_date;
        public String state;
        public boolean is_confirmed;
        public String group;
        public Photo photo;
        public Company company;
    }

    public static class Photo {
        public String id;
        public String url;
    }

    public static class Company {
        public String title;
    }
}
