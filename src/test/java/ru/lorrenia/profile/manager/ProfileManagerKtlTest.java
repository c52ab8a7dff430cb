/*
 * Tests two rules of ProfileManagerKtl on profiles built in code: when the start screen is
 * required, and when a job's dates form a valid period. needsStartScreen stores each profile on
 * the single INSTANCE before asking, so every call replaces the previous profile. Each case starts
 * from a fresh complete() and clears one field, so a failed assertion points at that one field.
 */
package ru.lorrenia.profile.manager;

import org.junit.Test;

import ru.lorrenia.AppTestCase;
import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.ContactKtl;
import ru.lorrenia.profile.mvp.model.gson.DateKtl;
import ru.lorrenia.profile.mvp.model.gson.EducationLevelKtl;
import ru.lorrenia.profile.mvp.model.gson.JobKtl;
import ru.lorrenia.profile.mvp.model.gson.NameKtl;
import ru.lorrenia.profile.mvp.model.gson.PersonalKtl;
import ru.lorrenia.profile.mvp.model.gson.PhoneKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProfileManagerKtlTest extends AppTestCase {

    private static final ProfileManagerKtl MANAGER = ProfileManagerKtl.INSTANCE;

    /**
     * This baseline needs no start screen. Every case calls it again, so changes never leak from
     * one case into the next.
     */
    private static ProfileKtl complete() {
        ProfileKtl profile = new ProfileKtl();
        profile.setName(new NameKtl("Анна", "Соколова", null));
        PersonalKtl personal = new PersonalKtl();
        personal.setGender("female");
        personal.setBirthday("1992-03-14T00:00:00+0700");
        personal.setCity(new CityKtl("826", "Новосибирск"));
        profile.setPersonal(personal);
        ContactKtl contact = new ContactKtl();
        contact.setEmail("anna.sokolova@mail.example");
        profile.setContact(contact);
        profile.setEducation_level(new EducationLevelKtl(392, "Высшее"));
        return profile;
    }

    /**
     * The order matters: isNeedStartScreen() takes no argument and reads the profile stored by
     * setProfile() just before.
     */
    private static boolean needsStartScreen(ProfileKtl profile) {
        MANAGER.setProfile(profile);
        return MANAGER.isNeedStartScreen();
    }

    @Test
    public void startScreenIsNeededUntilNameGenderBirthdayContactAndLevelAreFilled() {
        assertFalse(needsStartScreen(complete()));

        // Email and phone are alternatives: with the email cleared to null, a phone alone still
        // satisfies the contact rule.
        ProfileKtl phoneOnly = complete();
        phoneOnly.getContact().setEmail(null);
        phoneOnly.getContact().setPhone(new PhoneKtl("79130000001", "+7 (913) 000-00-01", null));
        assertFalse(needsStartScreen(phoneOnly));

        // An empty string counts as missing, like null, so an empty email with no phone needs the
        // start screen.
        ProfileKtl noContact = complete();
        noContact.getContact().setEmail("");
        assertTrue(needsStartScreen(noContact));

        ProfileKtl noLevel = complete();
        noLevel.setEducation_level(null);
        assertTrue(needsStartScreen(noLevel));

        ProfileKtl noGender = complete();
        noGender.getPersonal().setGender(null);
        assertTrue(needsStartScreen(noGender));

        ProfileKtl noBirthday = complete();
        noBirthday.getPersonal().setBirthday("");
        assertTrue(needsStartScreen(noBirthday));

        ProfileKtl noLastName = complete();
        noLastName.getName().setLast_name("");
        assertTrue(needsStartScreen(noLastName));

        // A bare ProfileKtl with no name, personal or contact part must give true without
        // throwing.
        assertTrue(needsStartScreen(new ProfileKtl()));
    }

    /**
     * stillWorking is what allows the end date to be null.
     */
    private static JobKtl job(String from, String to, boolean stillWorking) {
        JobKtl job = new JobKtl();
        job.setDate(new DateKtl(from, to));
        job.set_still_working(stillWorking);
        return job;
    }

    @Test
    public void jobPeriodMustEndAfterItStartsOrRunUntilNow() {
        // A later end date is valid, and so is no end date while the job is current.
        assertTrue(MANAGER.isValidJobPeriodDate(job("2019-01-01T00:00:00+0700", "2020-06-01T00:00:00+0700", false)));
        assertTrue(MANAGER.isValidJobPeriodDate(job("2019-01-01T00:00:00+0700", null, true)));

        // The end must be strictly after the start, so equal dates fail. An empty end without the
        // still-working flag fails, and so does a null start.
        assertFalse(MANAGER.isValidJobPeriodDate(job("2020-06-01T00:00:00+0700", "2019-01-01T00:00:00+0700", false)));
        assertFalse(MANAGER.isValidJobPeriodDate(job("2019-01-01T00:00:00+0700", "2019-01-01T00:00:00+0700", false)));
        assertFalse(MANAGER.isValidJobPeriodDate(job("2019-01-01T00:00:00+0700", "", false)));
        assertFalse(MANAGER.isValidJobPeriodDate(job(null, "2020-06-01T00:00:00+0700", false)));
    }
}
