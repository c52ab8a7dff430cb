/*
 * Gson target for the rubrics response: metadata plus a two-level tree of rubrics, each with an
 * id, parent_id and title and an array of children whose label field is value rather than title.
 */
package ru.lorrenia.resume.mvp.model.gson;

import ru.lorrenia.io.gson.GsonMetaData;

/**
 * Class for GSON mapping of rubrics api response.
 *
 */
public class GsonRubrics {

    public GsonMetaData metadata;
    public Rubric[] rubrics;

    public Rubric[] getRubrics() {
        return this.rubrics;
    }

    public static class Rubric {
        public int id;
        public int parent_id;
        public String title;

        public Children[] children;
    }

    public static class Children {
        public int id;
        public int parent_id;
        public String value;
    }
}
