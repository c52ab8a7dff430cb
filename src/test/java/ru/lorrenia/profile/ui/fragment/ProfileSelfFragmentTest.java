/*
 * Edits the signed-in applicant's My profile one section at a time and checks every change in two
 * places: the ProfileSelfFragment views after the edit screens return, and StubServer's stored
 * profiles. Each edit screen is taken with started() from the activity that launched it and built
 * with that intent. Its result goes back through returnResult(). Outside screens such as geo
 * search, company search or the camera are only answered with answer(). Results are returned
 * innermost first, so that an add form's result has reached its list screen before that screen is
 * closed.
 */
package ru.lorrenia.profile.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.company.ui.activity.CompanySuggestActivity;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.profile.ProfileTestCase;
import ru.lorrenia.profile.ui.activity.AddCourseActivity;
import ru.lorrenia.profile.ui.activity.AddEducationActivity;
import ru.lorrenia.profile.ui.activity.AddExperienceActivity;
import ru.lorrenia.profile.ui.activity.EditAdditionalInfoActivity;
import ru.lorrenia.profile.ui.activity.EditContactsActivity;
import ru.lorrenia.profile.ui.activity.EditProfileCoursesActivity;
import ru.lorrenia.profile.ui.activity.EditProfileLevelEducationActivity;
import ru.lorrenia.profile.ui.activity.EditProfilePersonalActivity;
import ru.lorrenia.profile.ui.activity.EditSocialsActivity;
import ru.lorrenia.profile.ui.activity.EditProfileEducationsActivity;
import ru.lorrenia.profile.ui.activity.EditProfileSkillsActivity;
import ru.lorrenia.profile.ui.activity.EducationSuggestActivity;
import ru.lorrenia.skills.ui.activity.SkillsSuggestActivity;
import ru.lorrenia.profile.ui.activity.EditProfileExperiencesActivity;
import ru.lorrenia.stubserver.StubServer;
import ru.lorrenia.tour.ui.activity.DistrictsMVPActivity;
import ru.lorrenia.tour.ui.activity.GeoSearchActivity;
import ru.lorrenia.tour.ui.activity.QSearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileSelfFragmentTest extends ProfileTestCase {

    @Test
    public void addedExperienceIsListedAndStored() {
        ProfileSelfFragment profile = openMyProfile(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        LinearLayout jobs = profile.getView().findViewById(R.id.experience_list);
        // The applicant starts with two jobs, both in the profile and in the list screen's
        // adapter.
        assertEquals(2, jobs.getChildCount());

        profile.getView().findViewById(R.id.info_edit_jobs).performClick();
        // started() takes the last activity that navigation started for a result, so it must come
        // right after the click.
        Started<EditProfileExperiencesActivity> list = started(navigation, EditProfileExperiencesActivity.class);
        RecyclerView rows = list.activity.findViewById(R.id.content);
        assertEquals(2, rows.getAdapter().getItemCount());

        list.activity.findViewById(R.id.add_fab).performClick();
        // The list screen starts the add form, not navigation, so the form's result returns to the
        // list screen.
        Started<AddExperienceActivity> form = started(list.activity, AddExperienceActivity.class);
        AddExperienceActivity add = form.activity;
        // Each touch opens a search screen for a result. answer() sends the value back under the
        // extra key that the screen itself uses.
        touch(add.findViewById(R.id.edit_position));
        answer(add, QSearchActivity.class,
                new Intent().putExtra("ru.lorrenia.tour.ui.fragment.SearcgQMVPFragment.q_param", "Логист"));
        touch(add.findViewById(R.id.edit_city));
        answer(add, GeoSearchActivity.class, city(826, "Новосибирск"));
        touch(add.findViewById(R.id.edit_company));
        answer(add, CompanySuggestActivity.class, new Intent().putExtra(
                "ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment.company_param",
                new DialogData(1, "Кедровый путь")));
        touch(add.findViewById(R.id.date_from));
        // Day 0 leaves the day wheel untouched; only the start year and month are set.
        pickDate(2023, 4, 0);
        // Marking the job as current leaves the end date empty, which a still-working period
        // allows.
        add.findViewById(R.id.check_work_now).performClick();
        ((EditText) add.findViewById(R.id.edit_achievements)).setText("Маршруты по области");
        add.findViewById(R.id.save_button).performClick();
        // returnResult() waits for the form to finish after save; the list adapter then grows from
        // 2 to 3.
        form.returnResult();

        assertEquals(3, rows.getAdapter().getItemCount());
        // Back closes the list screen, and its result makes the profile redraw the jobs, now 3
        // rows.
        list.activity.onBackPressed();
        list.returnResult();

        assertEquals(3, jobs.getChildCount());
        StringBuilder positions = new StringBuilder();
        for (int i = 0; i < jobs.getChildCount(); i++) {
            positions.append(text(jobs.getChildAt(i), R.id.info_jobs_position)).append('|');
        }
        // Positions are joined with '|', so the new one matches either inside, as |Логист|, or as
        // the very first row with no leading separator.
        assertTrue(positions.toString(), positions.toString().contains("|Логист|") || positions.indexOf("Логист|") == 0);
        String stored = StubServer.dump("profiles");
        // The stored record must keep both the answered position and the typed achievements.
        assertTrue(stored, stored.contains("\"position\":\"Логист\"")
                && stored.contains("Маршруты по области"));
    }


    @Test
    public void educationAndCourseAreAddedThroughTheirForms() {
        ProfileSelfFragment profile = openMyProfile(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        View screen = profile.getView();

        screen.findViewById(R.id.info_edit_educations).performClick();
        Started<EditProfileEducationsActivity> educations = started(navigation, EditProfileEducationsActivity.class);
        educations.activity.findViewById(R.id.add_fab).performClick();
        Started<AddEducationActivity> form = started(educations.activity, AddEducationActivity.class);
        AddEducationActivity add = form.activity;
        // The city is answered first, before the institution search is started.
        touch(add.findViewById(R.id.edit_city));
        answer(add, GeoSearchActivity.class, city(826, "Новосибирск"));
        touch(add.findViewById(R.id.edit_institution));
        // Institution, faculty and speciality each come from EducationSuggestActivity, started by
        // the add form and run for real.
        pickSuggestion(add, "СИТЛ", "Сибирский институт транспорта и логистики");
        touch(add.findViewById(R.id.edit_faculties));
        pickSuggestion(add, "экономики", "Факультет экономики транспорта");
        touch(add.findViewById(R.id.edit_specialities));
        pickSuggestion(add, "учёт", "Бухгалтерский учёт и аудит");
        touch(add.findViewById(R.id.date_from));
        // Month and day 0 leave those wheels untouched, so only the years 2016 and 2019 are
        // picked.
        pickDate(2016, 0, 0);
        touch(add.findViewById(R.id.date_to));
        pickDate(2019, 0, 0);
        add.findViewById(R.id.save_button).performClick();
        form.returnResult();
        // The educations list is closed only after the form's result has reached it.
        educations.activity.onBackPressed();
        educations.returnResult();

        String stored = StubServer.dump("profiles");
        // The speciality is stored as an id and title pair, with the id as a string.
        assertTrue(stored, stored.contains("{\"id\":\"3122\",\"title\":\"Бухгалтерский учёт и аудит\"}"));
        // texts() reads only visible TextViews, so the speciality must actually be on screen.
        assertTrue(texts(screen.findViewById(R.id.info_educations_block)), texts(screen.findViewById(R.id.info_educations_block))
                .contains("Бухгалтерский учёт и аудит"));

        screen.findViewById(R.id.info_edit_courses).performClick();
        Started<EditProfileCoursesActivity> courses = started(navigation, EditProfileCoursesActivity.class);
        courses.activity.findViewById(R.id.add_fab).performClick();
        Started<AddCourseActivity> course = started(courses.activity, AddCourseActivity.class);
        ((EditText) course.activity.findViewById(R.id.title)).setText("Таможенное оформление");
        ((EditText) course.activity.findViewById(R.id.edit_company)).setText("Учебный центр «Порт»");
        touch(course.activity.findViewById(R.id.edit_city));
        answer(course.activity, GeoSearchActivity.class, city(826, "Новосибирск"));
        // The course gets only an end date; no start date is picked.
        touch(course.activity.findViewById(R.id.date_to));
        pickDate(2024, 0, 0);
        course.activity.findViewById(R.id.save_button).performClick();
        course.returnResult();
        courses.activity.onBackPressed();
        courses.returnResult();

        assertTrue(StubServer.dump("profiles").contains("Таможенное оформление"));
        // The block is tapped so the course list is visible; texts() skips hidden views.
        screen.findViewById(R.id.more_courses_block).performClick();
        assertTrue(texts(screen.findViewById(R.id.courses_list)).contains("Таможенное оформление"));
    }


    @Test
    public void personalDetailsWithPhotoCityDistrictAndLevelAreSaved() {
        ProfileSelfFragment profile = openMyProfile(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        View screen = profile.getView();
        screen.findViewById(R.id.info_edit).performClick();
        Started<EditProfilePersonalActivity> personal = started(navigation, EditProfilePersonalActivity.class);
        EditProfilePersonalActivity edit = personal.activity;
        // Taken before the city changes so its visibility can be watched: it shows only for a city
        // with districts.
        View districtField = edit.findViewById(R.id.input_layout_district);

        ((EditText) edit.findViewById(R.id.first_name)).setText("Анастасия");
        touch(edit.findViewById(R.id.edit_city));
        // A city answered without districts hides the district field; the next city, answered with
        // hasDistricts true, shows it.
        answer(edit, GeoSearchActivity.class, city(827, "Бердск"));
        waitFor("no districts in Бердск", () -> districtField.getVisibility() != View.VISIBLE);
        touch(edit.findViewById(R.id.edit_city));
        answer(edit, GeoSearchActivity.class, city(826, "Новосибирск", true));
        waitFor("districts of Новосибирск", () -> districtField.getVisibility() == View.VISIBLE);
        touch(edit.findViewById(R.id.edit_district));
        // The district comes back as a name plus an id string. It is stored as an id and title
        // pair.
        answer(edit, DistrictsMVPActivity.class, new Intent()
                .putExtra("ru.lorrenia.tour.ui.fragment.district.name", "Ленинский")
                .putExtra("ru.lorrenia.tour.ui.fragment.district.id", "105"));

        touch(edit.findViewById(R.id.education_level_text));
        // The edit screen starts the level screen here, not navigation, so started() looks at the
        // edit activity.
        Started<EditProfileLevelEducationActivity> level = started(edit, EditProfileLevelEducationActivity.class);
        level.activity.findViewById(R.id.profile_two_or_more_higher).performClick();
        level.activity.findViewById(R.id.save_button).performClick();
        level.returnResult();

        // The permissions are granted up front, and an activity is registered for the image
        // capture intent, so a lookup of that intent finds one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.example";
        camera.activityInfo.name = "Capture";
        shadowOf(edit.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        edit.findViewById(R.id.photo_profile).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the photo choice starts the capture intent, which is answered with a 40x40
        // bitmap in the data extra.
        choice.getListView().performItemClick(null, 1, 1);
        Bitmap shot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        answer(edit, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", shot));
        View save = edit.findViewById(R.id.save_button);
        // The wait needs both the uploaded file on StubServer and an enabled save button before
        // saving.
        waitFor("photo uploaded", () -> StubServer.dump("files").contains("TmpFileProfile") && save.isEnabled());

        save.performClick();
        personal.returnResult();

        assertTrue(((TextView) screen.findViewById(R.id.info_name)).getText().toString().contains("Анастасия"));
        assertEquals("Ленинский", ((TextView) screen.findViewById(R.id.info_district_text)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.info_education_text)).getText().toString()
                .startsWith("Два и более высших"));
        String stored = StubServer.dump("profiles");
        // The stored record must hold the new name, level id 393, the district pair and a
        // /v1/files/ reference for the photo.
        assertTrue(stored, stored.contains("\"first_name\":\"Анастасия\"") && stored.contains("\"id\":393")
                && stored.contains("{\"id\":\"105\",\"title\":\"Ленинский\"}")
                && stored.contains("/v1/files/"));
    }

    @Test
    public void additionalInfoContactsAndSocialsAreSaved() {
        ProfileSelfFragment profile = openMyProfile(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        View screen = profile.getView();

        screen.findViewById(R.id.info_edit_additional).performClick();
        Started<EditAdditionalInfoActivity> additional = started(navigation, EditAdditionalInfoActivity.class);
        // The marital status, later shown as В браке and stored as married, and the smoking flag
        // are set by these two clicks.
        additional.activity.findViewById(R.id.right_button_text).performClick();
        additional.activity.findViewById(R.id.check_smoke).performClick();
        additional.activity.findViewById(R.id.save_button).performClick();
        additional.returnResult();
        assertEquals("В браке", ((TextView) screen.findViewById(R.id.info_marital_status_text)).getText().toString());

        screen.findViewById(R.id.info_edit_contact).performClick();
        Started<EditContactsActivity> contacts = started(navigation, EditContactsActivity.class);
        ((EditText) contacts.activity.findViewById(R.id.edit_main_phone)).setText("9131234567");
        ((EditText) contacts.activity.findViewById(R.id.edit_email)).setText("anna.s@mail.example");
        // The phone is typed without the leading 7, and the assertion below expects it stored as
        // 79131234567.
        contacts.activity.findViewById(R.id.save_button).performClick();
        contacts.returnResult();
        assertEquals("anna.s@mail.example", ((TextView) screen.findViewById(R.id.info_email_text)).getText().toString());

        // With no social links yet, the empty placeholder is what opens the socials screen.
        screen.findViewById(R.id.info_socials_empty).performClick();
        Started<EditSocialsActivity> socials = started(navigation, EditSocialsActivity.class);
        socials.activity.findViewById(R.id.vk_block).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The link is typed into the dialog's only EditText. The positive button saves it, and the
        // wait confirms it reached the server before the screen closes.
        viewIn(dialog.getWindow().getDecorView(), EditText.class).setText("https://vk.example/anna");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("link saved", () -> StubServer.dump("profiles").contains("https://vk.example/anna"));
        socials.activity.onBackPressed();
        socials.returnResult();
        // The VK row in the profile becomes visible once a link is stored.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.info_contacts_vk).getVisibility());

        String stored = StubServer.dump("profiles");
        assertTrue(stored, stored.contains("\"marital_status\":\"married\"") && stored.contains("\"is_smoke\":true")
                && stored.contains("\"number\":\"79131234567\"") && stored.contains("anna.s@mail.example"));
    }

    @Test
    public void cancelAsksBeforeDroppingChanges() {
        ProfileSelfFragment profile = openMyProfile(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        View screen = profile.getView();
        screen.findViewById(R.id.info_edit_contact).performClick();
        Started<EditContactsActivity> contacts = started(navigation, EditContactsActivity.class);
        ((EditText) contacts.activity.findViewById(R.id.edit_email)).setText("other@mail.example");

        contacts.activity.findViewById(R.id.cancel_button).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the screen open with the edit. Back then asks again, and the
        // positive button drops the change.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(contacts.activity.isFinishing());
        contacts.activity.onBackPressed();
        dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        contacts.returnResult();

        // The shown email remains the login, and the discarded address never reached the server.
        assertEquals(APPLICANT_LOGIN, ((TextView) screen.findViewById(R.id.info_email_text)).getText().toString());
        assertFalse(StubServer.dump("profiles").contains("other@mail.example"));
    }

    @Test
    public void pullToRefreshShowsAndKeepsWhatTheServerHas() throws Exception {
        ProfileSelfFragment profile = openMyProfile(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        View screen = profile.getView();
        // Another device changes "about".
        Response patched = new OkHttpClient().newCall(new Request.Builder()
                .url("https://api.jobs.example/v1/profiles/self")
                .header("Authorization", "token " + AuthManager.getInstance().getToken())
                .patch(RequestBody.create(MediaType.parse("application/json"), "{\"about\":\"Логист с опытом\"}"))
                .build()).execute();
        // The patch goes straight to the API with the app's own token, so the fragment's copy is
        // out of date until it refreshes.
        assertEquals(200, patched.code());
        patched.close();

        // onRefresh() is called directly instead of a swipe; the text updates asynchronously.
        profile.onRefresh();
        TextView about = screen.findViewById(R.id.about_me_text);
        waitFor("refreshed about", () -> about.getText().toString().equals("Логист с опытом"));

        screen.findViewById(R.id.info_edit_additional).performClick();
        Started<EditAdditionalInfoActivity> additional = started(navigation, EditAdditionalInfoActivity.class);
        // Saving additional info without edits must keep the refreshed about text, both on screen
        // and in the stored record.
        additional.activity.findViewById(R.id.save_button).performClick();
        additional.returnResult();

        assertEquals("Логист с опытом", about.getText().toString());
        assertTrue(StubServer.dump("profiles").contains("Логист с опытом"));
    }

    /** Types into the education search, waits for the suggestion and picks it. */
    private static void pickSuggestion(AddEducationActivity form, String typed, String title) {
        // The add form starts the search, so started() reads the form's last request for a result.
        Started<EducationSuggestActivity> search = started(form, EducationSuggestActivity.class);
        ((EditText) search.activity.findViewById(R.id.search_city_view)).setText(typed);
        RecyclerView list = search.activity.findViewById(R.id.content);
        // Exactly one item means the list is already filtered by the typed text before row 0 is
        // clicked.
        waitFor("suggestion " + title, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        search.returnResult();
        // The pick is polled until it shows in the form's education block.
        waitFor(title, () -> texts(form.findViewById(R.id.education_content)).contains(title));
    }

    @Test
    public void skillIsAddedFromSuggestionsAndAnotherRemoved() {
        ProfileSelfFragment profile = openMyProfile(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        View screen = profile.getView();
        screen.findViewById(R.id.info_edit_professional_skills).performClick();
        Started<EditProfileSkillsActivity> skills = started(navigation, EditProfileSkillsActivity.class);
        EditProfileSkillsActivity edit = skills.activity;

        // Touching the skill field starts SkillsSuggestActivity for a result; the typed fragment
        // narrows the list to one item.
        touch(edit.findViewById(R.id.edit_skill));
        Started<SkillsSuggestActivity> search = started(edit, SkillsSuggestActivity.class);
        ((EditText) search.activity.findViewById(R.id.search_city_view)).setText("запас");
        RecyclerView list = search.activity.findViewById(R.id.content);
        waitFor("skill suggestions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        search.returnResult();
        // Picking only fills the field; add_skill_button then turns it into a chip.
        assertEquals("Управление запасами", ((EditText) edit.findViewById(R.id.edit_skill)).getText().toString());
        edit.findViewById(R.id.add_skill_button).performClick();
        LinearLayout chips = edit.findViewById(R.id.skills_chips);
        View removed = null;
        // Finds the chip of an existing skill by its visible text; if several match, the last one
        // is kept.
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (texts(chips.getChildAt(i)).contains("Складской учёт")) {
                removed = chips.getChildAt(i);
            }
        }
        removed.findViewById(R.id.remove_button).performClick();
        // Both the new chip and the removal reach the server only through this save.
        edit.findViewById(R.id.save_button).performClick();
        skills.returnResult();

        String shown = texts(screen.findViewById(R.id.info_skills_chips));
        // The profile must show the new skill and no longer show the removed one, and the stored
        // record must agree.
        assertTrue(shown, shown.contains("Управление запасами") && !shown.contains("Складской учёт"));
        String stored = StubServer.dump("profiles");
        assertTrue(stored, stored.contains("Управление запасами") && !stored.contains("Складской учёт"));
    }
}
