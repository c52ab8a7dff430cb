/*
 * Request body for creating a subscription. It carries the entity name, a city id and a nested
 * Query of search filters.
 */
package ru.lorrenia.io.gson;

import java.util.List;

/**
 *  Класс для добавления подписки
 */
public class GsonAddSubscription {

    public String entity;
    public Query query;
    public int city_id;

    /**
     * Multi-select filters are id lists, and a list left null is simply absent. salary is an
     * Integer, so it can be null, while geo_id and the two booleans always carry a value,
     * defaulting to 0 or false.
     */
    public static class Query {
        public List<Integer> district_id;
        public Integer salary;
        public String q;
        public List<Integer> rubric_id;
        public List<Integer> speciality_id;
        public int geo_id;
        public boolean is_new_only;
        public boolean is_notempty_salary;
        public List<Integer> working_type_id;
        public String period;
        public List<Integer> experience_length_id;
        public String employer_group;
        public List<Integer> schedule_id;
        public List<Integer> subway_id;
        public List<Integer> education_id;
        public List<Integer> workLength;
    }
}
