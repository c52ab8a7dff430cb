/*
 * Page of friendship records together with list metadata.
 */
package ru.lorrenia.profile.mvp.model.gson;

import java.util.List;

import ru.lorrenia.auth.mvp.model.gson.GsonMetaData;

public class GsonFriendships {
    public List<GsonFriendship> friends;
    public GsonMetaData metadata;
}
