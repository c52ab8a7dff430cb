/*
 * Holds a single user id string, used for both ends of a friendship.
 */
package ru.lorrenia.profile.mvp.model.gson;

public class GsonUserId {
    public String id;
}
