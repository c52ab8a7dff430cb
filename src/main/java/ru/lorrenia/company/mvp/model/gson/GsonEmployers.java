/*
 * Plain field holders that Gson fills from an employers JSON response: a list of employer records
 * under the key companies, plus metadata. Field names are read as JSON keys one to one, so
 * renaming a field changes which key is read.
 */
package ru.lorrenia.company.mvp.model.gson;

import java.util.List;

import ru.lorrenia.io.gson.GsonMetaData;
import ru.lorrenia.io.gson.GsonPhone;
import ru.lorrenia.io.gson.GsonTiid;

public class GsonEmployers {

    public List<Employer> companies;
    public GsonMetaData metadata;

    /**
     * Returns the companies field as is, which is null when the JSON lacks that key or the object
     * was made with new, as the black list presenter does for an empty id list.
     */
    public List<Employer> getEmployers() {
        return companies;
    }

    public GsonMetaData getMetadata() {
        return metadata;
    }

    public static class Employer {
        public int id;
        public int count;
        public String add_date;
        public String mod_date;
        public String title;
        public String official_title;
        public String email;
        public Logo logo;
        public Contact[] contacts;
        public String url;
        public String external_url;
        public GsonTiid employees;
        public String description;
        public GsonTiid[] rubrics;
    }

    public class Contact {
        public GsonPhone[] phones;
        public GsonTiid city;
        public String address;
        public String street;
        public String building;
        public String district;
        public String address_description;
    }

    public class Logo {
        public int size;
        public String url;
    }
}
