/*
 * Response holder for geo objects with metadata. Each Geo carries its name, level, titles,
 * country, parent references, and arrays of subway and district id/title pairs.
 */
package ru.lorrenia.io.gson;

import java.util.List;

public class GsonGeo {

    public GsonMetaData metadata;

    public List<Geo> geo;

    public List<Geo> getGeo() {
        return geo;
    }

    public GsonMetaData getMetadata() {
        return metadata;
    }

    public static class Geo {

        public int id;

        public String name;

        public String level;

        public String full_title;

        public String domain;

        public String copyright;

        /**
         * Returns the bare name, so any view that renders items through toString shows it; the
         * result is null when name was not filled.
         */
        @Override
        public String toString() {
            return name;
        }

        public Country country;

        public class Country {

            public int id;

            public String name;

        }

        /**
         * parent_ids holds a list of parent ids, while parent holds one resolved parent with its
         * name.
         */
        public int[] parent_ids;

        public Parent parent;

        public class Parent {

            public int id;

            public String name;

        }

        public String parent_level;

        /**
         * Subway and district entries hold only id and title, unlike the fuller GsonSubways and
         * GsonDistricts types.
         */
        public Subway[] subways;

        public class Subway {

            public int id;

            public String title;

        }

        public District[] districts;

        public class District {

            public int id;

            public String title;

        }

    }

}
