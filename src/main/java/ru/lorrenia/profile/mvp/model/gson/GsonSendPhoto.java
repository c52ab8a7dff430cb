/*
 * Holds a single profile photo entry, with its id, size and url, in one field.
 */
package ru.lorrenia.profile.mvp.model.gson;

public class GsonSendPhoto {
    public GsonProfile.Photo photo;
}
