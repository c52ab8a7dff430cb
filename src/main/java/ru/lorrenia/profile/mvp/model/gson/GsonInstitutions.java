/*
 * Institution list response forming a three-level tree: institutes hold faculties, which hold
 * specialities. Each level has an int id and full and short names.
 */
package ru.lorrenia.profile.mvp.model.gson;

import java.util.List;

import ru.lorrenia.io.gson.GsonMetaData;

public class GsonInstitutions {
    public List<Institute> institutions;
    public GsonMetaData metadata;

    public List<Institute> getInstitutions() {
        return institutions;
    }

    public GsonMetaData getMetadata() {
        return metadata;
    }

    /**
     * Institutes also carry the id of their city.
     */
    public static class Institute {
        public int city_id;
        public List<Faculty> faculties;
        public int id;
        public String name;
        public String short_name;
    }

    public class Faculty {
        public int id;
        public String name;
        public String short_name;
        public List<Specialty> specialities;

    }

    public class Specialty {
        public int id;
        public String name;
        public String short_name;
    }

}
