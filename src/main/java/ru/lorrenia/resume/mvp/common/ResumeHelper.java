/*
 * Checks a resume against the fields needed for publishing and builds a user-facing message naming
 * what is missing or invalid. Each section (personal data, education, experience, job wishes)
 * gathers labels in a list. A non-empty list appends one line with the section title and the
 * joined labels in parentheses. The method returns an empty string when every check passes.
 */
package ru.lorrenia.resume.mvp.common;

import android.text.TextUtils;

import java.util.ArrayList;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.resume.mvp.model.Resume;
import ru.lorrenia.resume.mvp.model.gson.GsonResumes;
import ru.lorrenia.util.StringUtils;
import ru.lorrenia.util.ValidationUtils;

public class ResumeHelper {

    public static String getErrorRowsMessages(Resume details) {
        String result = "";

        ArrayList<String> listR = new ArrayList<>();

        // A missing contact block adds a bare contacts line and skips every contact field check,
        // including email and phone validation.
        if (details.getGsonResume().contact == null) {
            result += "\n контакты";
        } else {
            if (details.getGsonResume().contact.firstname == null ||
                    details.getGsonResume().contact.firstname.equals("")) {
                listR.add("имя");
            }
            if (details.getGsonResume().contact.lastname == null ||
                    details.getGsonResume().contact.lastname.equals("")) {
                listR.add("фамилия");
            }
            if (details.getGsonResume().contact.city == null) {
                listR.add("город");
            }
            // Only the first phone entry is read. The label is added when the email is empty and
            // there is either no phone or an empty first phone.
            if ((details.getGsonResume().contact.email == null || details.getGsonResume().contact.email.isEmpty())
                    &&
                    (details.getGsonResume().contact.phones.isEmpty() || details.getGsonResume().contact.phones.get(0).phone.isEmpty())) {
                listR.add("телефон или email");
            } else {
                // Once either contact is present, each of email and phone that is filled in is
                // validated.
                if (!TextUtils.isEmpty(details.getEmail()) && !StringUtils.isValidEmail(details.getEmail())) {
                    listR.add("неверный email");
                }
                if (!TextUtils.isEmpty(details.getPhone()) && !StringUtils.isValidPhone(details.getPhone())) {
                    listR.add("неверный телефон");
                }
            }

        }

        //Пол
        if (details.getGsonResume().sex == null ||
                details.getGsonResume().sex.equals("not_important") ||
                details.getGsonResume().sex.equals("")) {
            // The value not_important counts as unset, the same as null or empty.
            listR.add("пол");
        }

        //Возраст
        if (TextUtils.isEmpty(details.getBirthday())) {
            // An empty birthday reports the missing field. A filled one goes to
            // ValidationUtils.isValidAge, and a failure adds the age-range text instead, so never
            // both.
            listR.add("дата рождения");
        } else if (!ValidationUtils.isValidAge(details.getBirthday())) {
            listR.add("Ваш возраст должен быть от 14 до 70 лет");
        }

        //Семейное положение
        if (details.getGsonResume().marital_status == null ||
                details.getGsonResume().marital_status.equals("not_important") ||
                details.getGsonResume().marital_status.equals("")) {
            // Uses the same unset rule as sex.
            listR.add("семейное положение");
        }

        if (!listR.isEmpty()) {
            result += "\n- персональные данные";
            result = result + " (" + ru.lorrenia.util.StringUtils.join(listR, ", ") + ")";

        }

        listR = new ArrayList<>();
        if (details.getGsonResume().education == null) {
            listR.add("уровень образования");
        }
        // The loop adds at most one date-order message, because it stops at the first institution
        // whose dates ValidationUtils.isValidDate rejects.
        for (GsonResumes.Resume.Institution institution : details.getGsonResume().institutions) {
            if (!ValidationUtils.isValidDate(institution.date.from.date, institution.date.to.date)) {
                listR.add("дата окончания обучения не должна быть меньше даты начала");
                break;
            }
        }
        if (!listR.isEmpty()) {
            result += "\n- образование";
            result = result + " (" + ru.lorrenia.util.StringUtils.join(listR, ", ") + ")";
        }

        listR = new ArrayList<>();
        if (details.getGsonResume().experience_length == null) {
            listR.add("стаж");
        }
        // Jobs follow the same one-message rule as institutions.
        for (GsonResumes.Resume.Job job : details.getGsonResume().jobs) {
            if (!ValidationUtils.isValidDate(job.date.from.date, job.date.to.date)) {
                listR.add("дата окончания работы не должна быть меньше даты начала");
                break;
            }
        }
        if (!listR.isEmpty()) {
            result += "\n- опыт работы";
            result = result + " (" + ru.lorrenia.util.StringUtils.join(listR, ", ") + ")";
        }

        listR = new ArrayList<>();

        if (details.getGsonResume().rubrics == null || details.getGsonResume().rubrics.isEmpty()) {
            listR.add("рубрики");
        }

        // A header still equal to the default header resource string counts as unfilled.
        if (details.getGsonResume().header.isEmpty() || details.getGsonResume().header.equals(App.getAppResources().getString(R.string.resume_default_header))) {
            listR.add("должность");
        }

        // This checks the wished-for cities list, separately from the contact city above.
        if (details.getGsonResume().cities_references == null || details.getGsonResume().cities_references.isEmpty()) {
            listR.add("город");
        }

        if (!listR.isEmpty()) {
            result += "\n- пожелания к работе";
            result = result + " (" + ru.lorrenia.util.StringUtils.join(listR, ", ") + ")";
        }

        // The prefix is added only when some line exists, so callers can treat an empty result as
        // ready to publish.
        if (!result.isEmpty())
            result = "Для публикации необходимо заполнить: " + result;

        return result;
    }
}
