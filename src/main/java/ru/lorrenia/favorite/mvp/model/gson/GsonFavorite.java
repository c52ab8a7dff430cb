/*
 * Data holder for one favorite record, linking a user id to an entity id and an entity type.
 */
package ru.lorrenia.favorite.mvp.model.gson;

public class GsonFavorite {

    public int id;

    public int user_id;

    public int entity_id;

    public String entity_type;

}
