/*
 * Gson target for the version 2 resumes response, with the same metadata, errors and resumes
 * layout as GsonResumes but a slimmer Resume. Keys are matched to public field names as written,
 * and the nested types differ from the first mapping, so the two cannot be swapped for one
 * another.
 */
package ru.lorrenia.resume.mvp.model.gson;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.io.gson.GsonErrors;
import ru.lorrenia.io.gson.GsonTiid;

/**
 * Class for GSON mapping of v2 resumes api response.
 *
 */
public class GsonResumesV2 {
    public MetaData metadata;
    public GsonErrors errors;
    public List<Resume> resumes;

    public List<Resume> getResumes() {
        return this.resumes;
    }

    public MetaData getMetadata() {
        return this.metadata;
    }

    public class MetaData {
        public Query query;
        public Resultset resultset;

        public class Query {
            public int owner_id;
        }

        public class Resultset {
            public int count;
            public int offset;
            public int limit;
        }
    }

    /**
     * Static nested, so Gson uses its no-arg constructor; absent keys leave int and boolean fields
     * at 0 and false and object fields at null.
     */
    public static class Resume {
        public int id;
        public String position;
        public String reject_reason;
        public String updated_at;

        public GsonTiid schedule;
        public GsonTiid experience_length;
        public GsonTiid working_type;

        public String salary;
        public Currency currency;
        public String url_pdf;
        public String visibility_type;

        public List<CitiesReferences> cities_references;
        public List<Rubric> rubrics;
        public boolean is_journey;
        public int state;

        /**
         * The JSON key here is specializations, while the accessors keep the getSpecialities and
         * setSpecialities names of GsonResumes.Resume.Rubric, so code calling them looks the same
         * for both mappings.
         */
        public static class Rubric {
            public int id;
            public String title;
            public List<GsonTiid> specializations = new ArrayList<>();

            public List<GsonTiid> getSpecialities() {
                return this.specializations;
            }

            public void setSpecialities(List<GsonTiid> spec) {
                this.specializations = spec;
            }
        }

        public static class Currency {
            public int id;
            public String alias;
            public String title;
        }

        public static class LastLog {
            public String user_id;
            public String reason_id;
            public String reason;
            public CreatedAt created_at;

            static class CreatedAt {
                public int timezone_type;
                public String timezone;
                public String date;
            }
        }

        /**
         * City reference where id and title sit inside a nested geo object instead of on the entry
         * itself; the district and subway lists start empty, so absent keys give empty lists
         * rather than null.
         */
        public static class CitiesReferences {
            public Geo geo;
            public List<GsonTiid> districts = new ArrayList<>();
            public List<GsonTiid> subways = new ArrayList<>();
        }

        public static class Geo {
            public int id;
            public String title;
        }
    }
}
