/*
 * Converts one Gson employer record into a DetailEmployer. Scalar fields are copied directly, and
 * each optional nested object is checked for null so that missing JSON parts leave default values
 * instead of throwing. EmployerParser and EmployersParser both call its static method once per
 * list entry.
 */
package ru.lorrenia.company.mvp.parser;

import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.company.mvp.model.old.DetailEmployer;
import ru.lorrenia.company.mvp.model.old.EmployerContact;
import ru.lorrenia.io.model.Phone;
import ru.lorrenia.util.DateUtils;
import ru.lorrenia.util.LinkHelper;
import ru.lorrenia.util.ParseUtils;

public class DetailEmployerParser {

    public static DetailEmployer getEmployer(GsonEmployers.Employer item) {
        DetailEmployer detail = new DetailEmployer();
        detail.setIdentifier(item.id);
        detail.setVacanciesCount(item.count);
        detail.setEmail(item.email);
        detail.setExternalUrl(item.external_url);
        detail.setTitle(item.title);
        detail.setOfficialTitle(item.official_title);

        // The relative url is prefixed with the site URL, so a path such as /company/7 becomes the
        // site URL followed by /company/7; with no url the field stays null.
        if (item.url != null)
            detail.setUrl(LinkHelper.getSiteUrl() + item.url);

        // Dates go through DateUtils only when present, because the raw string is passed straight
        // in; the result uses the d.MM.yyyy pattern.
        if (item.add_date != null)
            detail.setAddDate(DateUtils.getStringFromBaseFormattedDate(item.add_date, "d.MM.yyyy"));

        if (item.mod_date != null)
            detail.setModDate(DateUtils.getStringFromBaseFormattedDate(item.mod_date, "d.MM.yyyy"));

        // Surrounding whitespace is trimmed from the description.
        if (item.description != null)
            detail.setDescription(item.description.trim());

        if (item.logo != null) {
            detail.setLogoUrl(item.logo.url);
            detail.setLogoSize(item.logo.size);
        }

        if (item.employees != null) {
            detail.setEmployeesIdentifier(item.employees.id);
            detail.setEmployeesTitle(item.employees.title);
        }

        if (item.contacts != null) {
            GsonEmployers.Contact[] arr = item.contacts;
            // The output array matches the JSON contacts in length and order, with slot i built
            // from arr[i].
            EmployerContact[] contacts = new EmployerContact[arr.length];

            for (int i = 0; i < arr.length; i++) {
                GsonEmployers.Contact gson = arr[i];
                EmployerContact contact = new EmployerContact();
                contact.setStreet(gson.street);
                contact.setBuilding(gson.building);
                contact.setDistrict(gson.district);
                contact.setAddressDescription(gson.address_description);
                contact.setAddress(gson.address);

                // City and phones are optional per contact; when absent, the contact keeps its 0
                // and null defaults.
                if (gson.city != null) {
                    contact.setCityIdentifier(gson.city.id);
                    contact.setCityTitle(gson.city.title);
                }
                if (gson.phones != null) {
                    Phone[] phones = ParseUtils.parsePhone(gson.phones);
                    contact.setPhones(phones);
                }

                contacts[i] = contact;
            }
            detail.setContacts(contacts);
        }

        if (item.rubrics != null) {
            detail.setRubrics(ParseUtils.parseEmployerRubric(item.rubrics));
        }
        // Marks the record as not full, so getIsFull returns false for every record built here.
        detail.setIsFull(false);

        return detail;
    }
}
