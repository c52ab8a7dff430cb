/*
 * Response holder for a district list, whose metadata is typed as GsonResumes.MetaData rather than
 * GsonMetaData.
 */
package ru.lorrenia.io.gson;

import java.util.List;

import ru.lorrenia.resume.mvp.model.gson.GsonResumes;

/**
 *  Класс для парсинга ответа от сервера полученных районов
 */
public class GsonDistricts {

    public GsonResumes.MetaData metadata;

    public List<District> districts;

    public GsonResumes.MetaData getMetadata() {
        return metadata;
    }

    public List<District> getDistricts() {
        return districts;
    }

    /**
     * Each district carries the id of the city it belongs to, so a list can be filtered per city.
     */
    public static class District {

        public int id;

        public int city_id;

        public String name;

    }

}
