/*
 * Profile list response and the nested types a profile is built from: name, contact, personal
 * data, education, jobs, courses, skills, photo and friendship. Most leaf values are strings,
 * dates included, so turning them into dates is left to string-based helpers like ProfileUtils.
 * Nested objects and lists are null when not set.
 */
package ru.lorrenia.profile.mvp.model.gson;

import java.util.List;

import ru.lorrenia.auth.mvp.model.gson.GsonMetaData;

public class GsonProfile {
    public GsonMetaData metadata;
    public List<Profile> profiles;


    public List<Profile> getProfiles() {
        return profiles;
    }

    /**
     * Reads counters straight from metadata, so metadata must be set.
     */
    public GsonMetaData.Counters getProfileCounters(){
        return metadata.counters;
    }

    /**
     * The record that the Profile model wraps and copies; its personal, contact, photo and
     * education_level fields are the ones that model reads and edits.
     */
    public static class Profile {
        public String about;
        public Contact contact;
        public String created_at;
        public EducationLevel education_level;
        public List<Education> educations;
        public List<Course> courses;
        public String id;
        public List<Job> jobs;
        public Name name;
        public Personal personal;
        public Photo photo;
        public List<GsonSkillKtl> skills;
        /**
         * Boxed, so it is null when not set, unlike the two primitive flags below, which default
         * to false.
         */
        public Integer completeness;
        public String updated_at;
        /**
         * A plain array rather than a List, unlike the other repeated fields.
         */
        public Rubric[] rubrics;
        public GsonFriendship friendship;
        public boolean is_blocked;
        public boolean hidden;
    }

    public static class Rubric {
        public String id;
        public String title;
    }

    public static class Name {
        public String first_name;
        public String last_name;
        public String patronymic_name;
    }

    public static class Photo {
        public String id;
        public String size;
        public String url;
    }

    /**
     * A from/to pair of date strings; inside this class the name hides java.util.Date.
     */
    public static class Date {
        public String from;
        public String to;
    }

    public static class City {
        public String id;
        public String title;
    }

    public static class Company {
        public String id;
        public String title;
    }

    /**
     * Plain int id, so an unset level reads as 0.
     */
    public static class EducationLevel {
        public int id;
        public String title;
    }

    public static class Education {
        public City city;
        public Date date;
        public Faculty faculty;
        public Form form;
        public Institution institution;
        public Speciality speciality;
    }

    public static class Form {
        public String id;
        public String title;
    }

    public static class Institution {
        public String id;
        public String title;
    }

    public static class Faculty {
        public String id;
        public String title;
    }

    public static class Speciality {
        public String id;
        public String title;
    }

    public static class Job {
        public City city;
        public Company company;
        public Date date;
        public String description;
        /**
         * Primitive, so it is false when not set.
         */
        public boolean is_still_working;
        public String position;
    }

    public static class Course {
        public City city;
        public String company;
        public Date date;
        public String title;
    }

    /**
     * The Boolean fields are boxed, so they stay null when unset instead of holding true or false.
     */
    public static class Personal {
        public String birthday;
        public Citizenship citizenship;
        public City city;
        public String gender;
        public Boolean has_child;
        public Boolean is_smoke;
        public String marital_status;
        public District district;
    }

    public static class Citizenship {
        public String id;
        public String title;
    }

    public static class District {
        public String id;
        public String title;
    }

    /**
     * Holds two phone entries of the same Phone type, plus email, messenger and social network
     * handles.
     */
    public static class Contact {

        public Phone additional_phone;
        public String email;
        public Messengers messengers;
        public Phone phone;
        public SocialNetworks social_networks;
    }

    public static class Phone {
        public String comment;
        public String format;
        public String number;
    }

    public static class Messengers {
        public String skype;
    }

    public static class SocialNetworks {
        public String facebook;
        public String linkedin;
        public String moikrug;
        public String twitter;
        public String vk;
    }

}
