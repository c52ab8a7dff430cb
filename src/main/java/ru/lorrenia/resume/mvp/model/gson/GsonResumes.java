/*
 * Gson target for the resumes response, filled by matching JSON keys to public field names, so
 * snake_case names such as owner_id must keep their exact spelling. The top level carries metadata
 * with the query and paging window, an errors object and the resume list, and each Resume nests
 * contact, education, job, language and rubric objects. ResumeParser and ResumesParser both read
 * this shape and pass each Resume to ParseUtils.getResume.
 */
package ru.lorrenia.resume.mvp.model.gson;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.io.gson.GsonErrors;
import ru.lorrenia.io.gson.GsonPhone;
import ru.lorrenia.io.gson.GsonTiid;
import ru.lorrenia.io.gson.Phone;

/**
 * Class for GSON mapping of resumes api response.
 *
 */
public class GsonResumes {

    public MetaData metadata;
    public GsonErrors errors;
    /**
     * Null when the key is absent; both parsers treat that as having no result.
     */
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

        /**
         * Paging window of the query; count is the value ResumesParser passes to Parse.setCount,
         * kept apart from the size of the resumes list.
         */
        public class Resultset {
            public int count;
            public int offset;
            public int limit;
        }
    }

    /**
     * Static nested with an implicit no-arg constructor, so Gson builds it through that
     * constructor and field initializers such as rubrics run; absent numeric and boolean keys stay
     * 0 and false, absent objects and lists stay null.
     */
    public static class Resume {
        public int entity;
        public int id;
        public int owner_id;
        public int state;

        public int apiece_count;
        public GsonTiid citizenship;
        public GsonTiid experience_length;
        public GsonTiid working_type;
        public GsonTiid schedule;
        public int age;
        public String education_specialty;
        public String add_date;

        public List<CitiesReferences> cities_references;

        public List<GsonTiid> districts;
        public List<GsonTiid> subways;

        public String experience;
        public boolean legacy;
        public boolean hide_birthday;

        public boolean surname_hide;
        public boolean receives_messages;

        public Attachment attachment;

        public Contact contact;

        public String salary;
        public String wanted_salary;
        public String wanted_salary_rub;
        public Currency currency;
        public String imported_via;
        public String last_viewed;
        public String visibility_type;

        public WorkTimeTotal work_time_total;

        public String url_pdf;
        public String url;
        public String url_doc;
        public String sex;
        public GsonTiid education;

        public List<Institution> institutions;
        public List<GsonSecondaryEducation> secondary_educations;

        public String marital_status;
        public String info_short;
        public String header;
        public String info;
        public String birthday;

        public boolean is_journey;
        public boolean is_driver;
        public List<GsonTiid> driver_licenses;
        public Photo photo;

        public String education_description;
        public String skills;

        public String personal_qualities;
        public String access_due_date;
        public String access_status;
        public int views;
        public boolean is_upped;
        /**
         * Starts empty, so a resume without a rubrics key yields an empty list rather than null,
         * though an explicit JSON null still replaces it.
         */
        public List<Rubric> rubrics = new ArrayList<>();

        public List<Language> languages;
        public List<Job> jobs;
        public List<Recommendation> recommendations;
        public boolean favorite;
        public boolean has_child;
        public boolean is_smoke;
        public boolean is_deleted;
        public boolean is_archived;
        public int validate_state;
        public String institution;
        public String mod_date;

        public LastLog last_log;

        /**
         * Log entry whose created_at holds the date, timezone name and timezone type as raw
         * values; nothing here turns them into a date object.
         */
        public static class LastLog {
            public String user_id;
            public String reason_id;
            public String reason;
            public CreatedAt created_at;

            public static class CreatedAt {
                public int timezone_type;
                public String timezone;
                public String date;
            }
        }

        public static class Institution {
            public Date date;
            public GsonTiid institution;
            public GsonTiid city;
            public GsonTiid faculty;
            public GsonTiid form;
            public GsonTiid speciality;
        }

        /**
         * From/to range shared by Institution and Job; DateDetails is also reused alone as the
         * finish date of secondary education.
         */
        public static class Date {
            public DateDetails from;
            public DateDetails to;
        }

        public static class DateDetails {
            public String date;
            /**
             * Declared together but mapped as two separate keys, month and year, and either one
             * stays 0 when missing.
             */
            public int month, year;
        }

        public static class Job {
            /**
             * The camelCase name means the JSON key must be exactly isStillWorking, unlike the
             * snake_case keys around it.
             */
            public boolean isStillWorking;
            public Date date;
            public GsonTiid city;
            public GsonTiid company;
            public GsonTiid position;
            public String description;
        }

        public static class Recommendation {
            public String fullname;
            public GsonTiid company;
            public GsonTiid position;
            public Phone phone;
            public GsonTiid city;
        }

        public static class Rubric {
            public int id;
            public String title;
            /**
             * Starts empty for the same reason as Resume.rubrics; the accessor pair below reads
             * and replaces this same list.
             */
            public List<GsonTiid> specialities = new ArrayList<>();

            public List<GsonTiid> getSpecialities() {
                return this.specialities;
            }

            public void setSpecialities(List<GsonTiid> spec) {
                this.specialities = spec;
            }
        }

        /**
         * Package-private, yet Gson still fills it through reflection; code in other packages can
         * read the attachment field but cannot name its type.
         */
        static class Attachment {
            public String size;
            public String url;
            public String ext;
        }

        static class WorkTimeTotal {
            public int month;
            public int year;
        }

        public static class Photo {
            public String size;
            public String url;
            public String id;
        }

        public static class Currency {
            public int id;
            public String alias;
            public String title;
        }

        public static class Contact {
            public String icq;
            public String email;
            public String name;
            public String url;

            public String facebook;
            public String vk;
            public String twitter;
            public String skype;
            public String linkedin;
            public boolean use_messages;
            public String moi_krug;

            /**
             * Mapped as an object with title, id and locative, so an empty JSON array under this
             * key cannot be read into it; ResumeParser strips that text before parsing for this
             * reason.
             */
            public City city;
            public String lastname;
            public List<GsonPhone> phones;
            public String patronymic;
            public String firstname;

            public GsonTiid subway;
            public String building;
            public GsonTiid district;

            public String street;
            public String room;

            public String address;
            public String address_description;
        }

        public static class City {
            public String title;
            public int id;
            public String locative;
        }

        public static class GsonSecondaryEducation {
            public String company_name;
            public GsonTiid city;
            public DateDetails finish_date;
            public String course_name;
        }

        public static class Language {
            public GsonTiid language;
            public GsonTiid level;
        }

        /**
         * City entry carrying its own district and subway lists, separate from the resume-wide
         * districts and subways lists.
         */
        public static class CitiesReferences {
            public String title;
            public int id;
            public List<GsonTiid> districts;
            public List<GsonTiid> subways;
        }
    }
}
