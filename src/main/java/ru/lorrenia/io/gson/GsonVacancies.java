/*
 * Response holder for vacancy lists: the main and recommended vacancies, company benefits and
 * metadata. The nested types cover contacts, rubrics, subways and benefits.
 */
package ru.lorrenia.io.gson;

import java.util.List;

/**
 * Класс для парсинга ответа от сервера полученных вакансий
 */
public class GsonVacancies {

    public class SubwayLine {

        public int id;

        public String title;

        public String color;

    }

    public class Subway {

        public int id;

        public String title;

        public SubwayLine line;

    }

    /**
     * A rubric is an id/title pair extended with its specialities, which are also id/title pairs.
     */
    public class Rubric extends GsonTiid {

        public GsonTiid[] specialities;

    }

    /**
     * Contact mixes plain strings with references: region and city are id/title pairs, phones is
     * an array of GsonPhone, and subway holds a single station with its line. district_id is a
     * string, not a number.
     */
    public class Contact {

        public String lastname;

        public String firstname;

        public String patronymic;

        public String street;

        public String building;

        public String address;

        public String address_description;

        public String district_id;

        public GsonTiid region;

        public String room;

        public String skype;

        public String email;

        public String name;

        public String url;

        public String icq;

        public GsonTiid city;

        public GsonPhone[] phones;

        public Subway subway;

        public String user_id;

    }

    public class BenefitValue {
        public int id;
        public String title;
    }

    /**
     * company_id ties each benefit to a company, and value holds the benefit's own id and title.
     */
    public class Benefit {
        public int company_id;

        public int id;

        public BenefitValue value;
    }

    /**
     * Salary appears several ways: a raw string, a formatted string, and integer min and max
     * bounds with a currency reference. The add and modification dates are strings, and favorite
     * marks whether the vacancy is in the user's favorites.
     */
    public class Vacancy {

        public int id;

        public boolean is_premium;

        public String header;

        public GsonTiid company;

        public GsonTiid experience_length;

        public int bonus;

        public Contact contact;

        public Rubric[] rubrics;

        public boolean is_anonymous;

        public String salary;

        public String requirements;

        public String requirements_short;

        public String description;

        public GsonTiid working_type;

        public GsonTiid schedule;

        public GsonTiid currency;

        public GsonTiid education;

        public int salary_max;

        public int salary_min;

        public boolean removal;

        public String add_date;

        public String mod_date;

        public String salary_formatted;

        public int owner_id;

        public String url;

        public boolean favorite;

        public boolean is_upped;

        public boolean can_accept_im;

        public String user_type;

        public boolean can_accept_replies;

        public int state;
    }

    private GsonMetaData metadata;

    private List<Vacancy> vacancies;

    private List<Vacancy> recommended_vacancies;

    private List<Benefit> company_benefits;

    /**
     * The getters return the stored lists directly and may return null when a list was not filled.
     */
    public List<Vacancy> getVacancies() {
        return vacancies;
    }

    public List<Vacancy> getRecommendedVacancies() {
        return recommended_vacancies;
    }

    public List<Benefit> getBenefits() {
        return company_benefits;
    }

    public GsonMetaData getMetadata() {
        return metadata;
    }

}
