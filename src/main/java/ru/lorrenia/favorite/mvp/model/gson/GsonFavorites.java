/*
 * Holds one response's list of favorite records together with its paging metadata, and exposes
 * both only through getters.
 */
package ru.lorrenia.favorite.mvp.model.gson;

import java.util.List;

import ru.lorrenia.io.gson.GsonMetaData;

public class GsonFavorites {

    private GsonMetaData metadata;

    private List<GsonFavorite> favorites;

    public GsonMetaData getMetaData() {
        return metadata;
    }

    public List<GsonFavorite> getFavorites() {
        return favorites;
    }

}
