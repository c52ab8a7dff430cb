/*
 * Friendship link between two users, with a status and timestamp strings for its state changes.
 */
package ru.lorrenia.profile.mvp.model.gson;

public class GsonFriendship {
    public String approved_at;
    public String banned_at;
    public String deleted_at;
    public String id;
    public String rejected_at;
    public String requested_at;
    public String status;
    public GsonUserId user_from;
    public GsonUserId user_to;
}
