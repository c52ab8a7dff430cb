package ru.lorrenia.io.gson;

import java.util.List;

/**
 * Wraps one mobile_stat record: the action, entity, app and device details, the user id, the
 * creation time as a string, and Params with search filters and entity ids; getResult returns that
 * record.
 */
public class GsonMobileStat {

    public static class MobileStat {
        public String action;
        public String entity;
        public String app_version;
        public String device_id;
        public String app_type;
        public int user_id;
        public Params params;
        public String created_at;
    }

    /**
     * Field types are mixed: rubric is a List while the other multi-choice filters are int arrays,
     * and salary and is_new_only are strings while is_notempty_salary is a boolean, so senders
     * must fill each field with its declared type.
     */
    public static class Params {
        public int currency_id;
        public String q;
        public boolean is_notempty_salary;
        public String salary;
        public int id;
        public int company_id;
        public int geo_id;
        public List<Integer> rubric;
        public String period;
        public int employees;
        public int user_id;
        public boolean is_removal;
        public String is_new_only;
        public String sort;
        public String conversation_id;
        public int[] education;
        public int[] schedule;
        public int[] work_length;
        public String employer_group;
        public int[] working_types;
        public int[] wish_districts;
        public int[] subway_id;
    }

    public MobileStat mobile_stat;

    private Error errors;

    /**
     * Returns the record as stored, with no copy or null check.
     */
    public MobileStat getResult() {
        return mobile_stat;
    }
}
