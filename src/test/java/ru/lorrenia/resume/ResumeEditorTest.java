/*
 * Drives the resume screens through Robolectric against the stub server, and checks both what the
 * screens show and what the server stored. The system never runs the sub-screens. Each test takes
 * the intent a screen started for a result, starts that activity itself with ResumesTest.start,
 * and hands the sub-screen's result intent back through receiveResult, as the platform would on
 * finish. Tests that open an editor first clear the resume held by ResumeMVPManager's shared
 * instance. Server records are read with stored, either a whole collection or the record whose
 * field has a given value.
 */
package ru.lorrenia.resume;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.company.ui.activity.CompanySuggestActivity;
import ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment;
import ru.lorrenia.conversation.ui.activity.ConversationsFormActivity;
import ru.lorrenia.di.AppError;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.resume.manager.ResumeMVPManager;
import ru.lorrenia.resume.mvp.model.RecommendationParcelable;
import ru.lorrenia.resume.ui.activity.ChoiceResumeActivity;
import ru.lorrenia.resume.ui.activity.edit.AddLanguageActivity;
import ru.lorrenia.resume.ui.activity.edit.AddRecommendationActivity;
import ru.lorrenia.resume.ui.activity.edit.ChoiceRubricMVPActivity;
import ru.lorrenia.resume.ui.activity.edit.EditMVPActivity;
import ru.lorrenia.resume.ui.activity.edit.MultichoiceSpecialitiesMVPActivity;
import ru.lorrenia.resume.ui.fragment.ChoiceResumeFragment;
import ru.lorrenia.resume.ui.fragment.edit.AddLanguageFragment;
import ru.lorrenia.resume.ui.fragment.edit.AddRecommendationFragment;
import ru.lorrenia.stubserver.StubServer;
import ru.lorrenia.tour.ui.activity.GeoSearchActivity;
import ru.lorrenia.tour.ui.activity.QSearchActivity;
import ru.lorrenia.tour.ui.fragment.SearchGeoMVPFragment;
import ru.lorrenia.tour.ui.fragment.SearchQMVPFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.lorrenia.resume.ResumesTest.city;
import static ru.lorrenia.resume.ResumesTest.tap;

/**
 * The resume editor (new, or opened by id), its rubric picker, and choosing a resume to reply to a
 * vacancy, against the stand-in server.
 */
public class ResumeEditorTest extends AppTestCase {

    /**
     * Passes the screens started through ResumesTest.start to ResumesTest.closeStarted after every
     * test, whether it passed or failed.
     */
    @After
    public void closeScreens() {
        ResumesTest.closeStarted();
    }

    /**
     * The id goes in EXTRA_RESUME_ID. The tests pass 0 for a blank resume, 3001 for the
     * applicant's resume held by the stub server, and 3999 for an id the server cannot find.
     */
    private static EditMVPActivity openEditor(int resumeId) {
        Intent intent = new Intent(App.getContext(), EditMVPActivity.class).putExtra(EditMVPActivity.EXTRA_RESUME_ID, resumeId);
        return ResumesTest.start(EditMVPActivity.class, intent);
    }

    /**
     * Returns the error of a TextInputLayout, or null when none is set. Callers wrap it in
     * String.valueOf, so a missing error compares as "null" and fails the assertion instead of
     * throwing.
     */
    private static CharSequence error(Activity activity, int inputId) {
        return ((TextInputLayout) activity.findViewById(inputId)).getError();
    }

    /** Picks specialities of one rubric in the rubric picker, as the user does it there. */
    private static void pickSpecialities(ChoiceRubricMVPActivity picker, int rubricRow, int... rows) {
        // Rows are clicked by child view, so rubricRow must already be laid out. The click starts
        // the specialities screen for a result.
        ListView rubrics = picker.findViewById(R.id.content);
        rubrics.performItemClick(rubrics.getChildAt(rubricRow), rubricRow, rubricRow);
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        MultichoiceSpecialitiesMVPActivity specialities =
                ResumesTest.start(MultichoiceSpecialitiesMVPActivity.class, started.intent);
        ListView list = specialities.findViewById(R.id.content);
        // The specialities arrive asynchronously, so the checkboxes are reached only once the list
        // has an adapter and visible children.
        waitFor("specialities", () -> list.getAdapter() != null && list.getChildCount() > 0);
        for (int row : rows) {
            // Each index is a child position, so only rows among the laid-out children can be
            // checked. Clicking the checkbox toggles it as a user tap does.
            list.getChildAt(row).findViewById(R.id.check_speciality).performClick();
        }
        specialities.findViewById(R.id.save_button).performClick();
        // The saved selection returns to the picker as it would when the specialities screen
        // finishes. The picker's counter and its own result depend on this.
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(specialities).getResultIntent());
    }

    @Test
    public void editorAsksForPositionThenSpecialityThenCityBeforeSaving() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        // Clearing keeps any resume left by an earlier test out of this blank editor.
        ResumeMVPManager.getInstance().clearResume();
        EditMVPActivity editor = openEditor(0);
        View save = editor.findViewById(R.id.save_button_orange);

        // With every field empty, validation stops at the first missing one, the position.
        save.performClick();
        assertEquals("Укажите должность", String.valueOf(error(editor, R.id.position_text_input)));

        // A position that names no speciality picks no rubric.
        tap(editor.findViewById(R.id.info_desired_position));
        answer(editor, QSearchActivity.class, new Intent().putExtra(SearchQMVPFragment.Q_REQUEST_PARAM, "Астроном"));
        save.performClick();
        // The position is now set, so validation moves on to the speciality.
        assertEquals("Выберите специальность", String.valueOf(error(editor, R.id.add_resume_spec_text_input)));

        // Two rubrics from the picker; removing the only speciality of one keeps the other.
        tap(editor.findViewById(R.id.add_resume_spec_text));
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        ChoiceRubricMVPActivity picker = ResumesTest.start(ChoiceRubricMVPActivity.class, started.intent);
        ListView rubricList = picker.findViewById(R.id.content);
        // Nine rubrics must be loaded and at least three rows laid out, because row 2 is read next
        // and clicked by pickSpecialities.
        waitFor("rubrics", () -> rubricList.getAdapter().getCount() == 9 && rubricList.getChildCount() > 2);
        assertEquals("Продажи", text(rubricList.getChildAt(2), R.id.text_name_rubric));
        // Two specialities come from row 2 ("Продажи") and one from row 6, so the picker ends with
        // two rubrics.
        pickSpecialities(picker, 2, 0, 1);
        pickSpecialities(picker, 6, 1);
        // The rubric row counts its chosen specialities: two were checked in row 2.
        assertEquals("2", text(rubricList.getChildAt(2), R.id.text_specialities_count));
        picker.findViewById(R.id.home_button).performClick();
        // Leaving by the home button produces the picker's result, which the editor receives as if
        // the picker had finished.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ViewGroup chips = editor.findViewById(R.id.chips_container);
        assertEquals(2, chips.getChildCount());
        // Chips follow the picking order, so index 1 is the rubric of row 6.
        View hr = chips.getChildAt(1);
        assertEquals("Кадры, управление персоналом", text(hr, R.id.rubric_chips_text));
        hr.findViewById(R.id.ivRemove).performClick();
        // Removal hides the chip's content instead of taking the chip out of the container. The
        // container keeps two children and stays visible.
        assertEquals(View.GONE, hr.findViewById(R.id.main_content).getVisibility());
        assertEquals(View.VISIBLE, chips.getVisibility());
        assertEquals(View.VISIBLE, chips.getChildAt(0).findViewById(R.id.main_content).getVisibility());

        save.performClick();
        // The speciality check passes now that one rubric remains, and the city is the next
        // missing field.
        assertEquals("Выберите город", String.valueOf(error(editor, R.id.add_resume_cities_text_input)));
        assertFalse(editor.isFinishing());
        // A failed validation sends nothing: no resume with this position is on the server yet,
        // and the editor stays open.
        assertNull(stored("resumes", "position", "Астроном"));

        tap(editor.findViewById(R.id.info_desired_cities));
        answer(editor, GeoSearchActivity.class, new Intent().putExtra(SearchGeoMVPFragment.GEO_REQUEST_PARAM, city(826, "Новосибирск")));
        save.performClick();
        // The editor finishes once the save goes through, so waiting for it marks that the resume
        // was stored.
        waitFor("saved", editor::isFinishing);
        JsonObject saved = stored("resumes", "position", "Астроном");
        // Only the rubric that kept its chip is saved, with its two specialities; the removed
        // rubric is not sent.
        assertEquals(1, saved.getAsJsonArray("rubrics").size());
        assertEquals(2, saved.getAsJsonArray("rubrics").get(0).getAsJsonObject().getAsJsonArray("specializations").size());
    }

    @Test
    public void rubricPickerRetriesAfterAFailedLoad() {
        ResumeMVPManager.getInstance().clearResume();
        EditMVPActivity editor = openEditor(0);
        // Stopping the server before the picker starts makes its first rubric load fail.
        StubServer.stop();
        tap(editor.findViewById(R.id.add_resume_spec_text));
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        ChoiceRubricMVPActivity picker = ResumesTest.start(ChoiceRubricMVPActivity.class, intent);
        // The progress hides when the load ends, even a failed one, and the adapter is left empty.
        waitFor("failed load", () -> picker.findViewById(R.id.progress).getVisibility() == View.GONE);
        ListView rubrics = picker.findViewById(R.id.content);
        assertEquals(0, rubrics.getAdapter().getCount());

        StubServer.start();
        // With the server back, the retry action loads the rubrics again into the same list.
        picker.findViewById(R.id.action_retry).performClick();
        waitFor("rubrics after retry", () -> rubrics.getAdapter().getCount() == 9);
    }

    @Test
    public void editorOpensTheResumeItIsGivenAndSavesItsChangesAndBlackList() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        ResumeMVPManager.getInstance().clearResume();
        EditMVPActivity editor = openEditor(3001);
        // Resume 3001 is loaded from the server; its position arriving in the field marks the end
        // of that load.
        waitFor("resume 3001", () -> "Логист".equals(((EditText) editor.findViewById(R.id.info_desired_position)).getText().toString()));
        assertEquals("Редактирование резюме", text(editor, R.id.edit_resume_title));
        // The black list loads separately. The test waits for it so that the company added below
        // is counted against a finished list.
        waitFor("its black list", () -> editor.findViewById(R.id.black_list_progress).getVisibility() == View.GONE);
        assertEquals("60000", ((EditText) editor.findViewById(R.id.wanted_salary_edit_text)).getText().toString());

        ((EditText) editor.findViewById(R.id.wanted_salary_edit_text)).setText("65000");
        ((RadioButton) editor.findViewById(R.id.resume_show_only_registered)).setChecked(true);
        ((CheckBox) editor.findViewById(R.id.check_resume_business_trips)).setChecked(true);
        android.widget.Spinner schedule = editor.findViewById(R.id.schedule_spinner);
        // Schedules come from the server; with five loaded, index 1 is the one later saved as
        // "Сменный график".
        waitFor("schedules", () -> schedule.getAdapter() != null && schedule.getAdapter().getCount() == 5);
        schedule.setSelection(1);
        tap(editor.findViewById(R.id.add_company_button));
        ShadowActivity.IntentForResult suggest = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CompanySuggestActivity.class.getName(), suggest.intent.getComponent().getClassName());
        // The company screen is asked to return only companies it found.
        assertTrue(suggest.intent.getBooleanExtra(CompanySuggestMVPFragment.ONLY_FOUND_PARAM, false));
        // The result carries the chosen company as DialogData under the company parameter key,
        // with id 4, which the saved black list must hold.
        shadowOf(editor).receiveResult(suggest.intent, Activity.RESULT_OK, new Intent()
                .putExtra("ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment.company_param", new DialogData(4, "Вектор Персонал")));
        ViewGroup companies = editor.findViewById(R.id.companies_chips_list);
        assertEquals(1, companies.getChildCount());
        assertEquals("Вектор Персонал", text(companies.getChildAt(0), R.id.header));

        editor.findViewById(R.id.save_button_orange).performClick();
        waitFor("saved", editor::isFinishing);
        JsonObject saved = stored("resumes", "position", "Логист");
        // The save updates resume 3001, and the total of two stored resumes confirms that no new
        // record was added.
        assertEquals(3001, saved.get("id").getAsInt());
        assertEquals("65000", saved.get("salary").getAsString());
        // The radio button for registered users only is stored as viewRegistered.
        assertEquals("viewRegistered", saved.get("visibility_type").getAsString());
        assertEquals("Сменный график", saved.getAsJsonObject("schedule").get("title").getAsString());
        assertEquals("руб.", saved.getAsJsonObject("currency").get("title").getAsString());
        assertEquals("4", saved.getAsJsonArray("companies_blacklist").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(2, stored("resumes").size());

        // Opened again, it shows the black list it was saved with.
        ResumeMVPManager.getInstance().clearResume();
        EditMVPActivity again = openEditor(3001);
        ViewGroup againCompanies = again.findViewById(R.id.companies_chips_list);
        // After clearing, the black list is read from the server again, so this chip shows it was
        // saved.
        waitFor("black list", () -> againCompanies.getChildCount() == 1
                && "Вектор Персонал".equals(text(againCompanies.getChildAt(0), R.id.header)));
    }

    @Test
    public void editorGivenAResumeThatCannotBeLoadedSaysSoAndOffersNothingToSave() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        ResumeMVPManager.getInstance().clearResume();
        EditMVPActivity editor = openEditor(3999);
        // Resume 3999 does not exist. The snackbar text goes through String.valueOf and trim, so a
        // missing snackbar fails the wait instead of throwing.
        waitFor("error", () -> "Резюме не найдено".equals(String.valueOf(snackbarText(editor)).trim()));
        // Neither the form nor the progress stays visible, so nothing can be edited or saved.
        assertEquals(View.GONE, editor.findViewById(R.id.resume_info).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.progress).getVisibility());
    }

    /** The server's error text, as the editor shows it: an entry without a message adds no text. */
    @Test
    public void serverErrorTextKeepsTheEntriesAfterOneWithoutAMessage() {
        // The first entry has a field but no message and adds nothing. The second entry's message
        // comes out as the full sentence about age, with a line break before and after it.
        assertEquals("\nНекорректная дата рождения. Возраст должен быть от 14 до 100 лет.\n",
                AppError.getMessage("{\"errors\":[{\"code\":\"400\",\"field\":\"name\"},"
                        + "{\"code\":\"400\",\"message\":\"birthday (Ограничение по возрасту с 14 до 100)\"}]}"));
    }

    @Test
    public void replyChoosesAResumeOrCreatesOne() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        // As the vacancy card starts it.
        Intent intent = new Intent(App.getContext(), ChoiceResumeActivity.class)
                .putExtra("ru.ngs.job.extra.details.id", "5008")
                .putExtra("ru.lorrenia.ui.argument.vacancy.header", "Логист");
        // The extras carry vacancy 5008 and its header "Логист".
        ChoiceResumeActivity choice = ResumesTest.start(ChoiceResumeActivity.class, intent);
        RecyclerView list = choice.findViewById(R.id.content);
        // A header row, then the active resumes only.
        waitFor("resumes", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("Логист", text(list.getChildAt(1), R.id.resume_header));

        // Tapping the resume opens the reply form with the resume's id, 3001, and passes the
        // vacancy id on unchanged.
        list.getChildAt(1).findViewById(R.id.resume_item).performClick();
        Intent form = shadowOf(choice).getNextStartedActivity();
        assertEquals(ConversationsFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(3001, form.getIntExtra(ChoiceResumeFragment.CHOICE_ID_PARAM, 0));
        assertEquals("5008", form.getStringExtra("ru.ngs.job.extra.details.id"));

        // The create button under the list.
        ((ViewGroup) choice.findViewById(R.id.swipe_refresh_layout).getParent()).getChildAt(1).performClick();
        // The create button starts a blank editor for a result, so the new resume can come back to
        // this list.
        ShadowActivity.IntentForResult started = shadowOf(choice).getNextStartedActivityForResult();
        EditMVPActivity editor = ResumesTest.start(EditMVPActivity.class, started.intent);
        assertEquals("Новое резюме", text(editor, R.id.edit_resume_title));
        tap(editor.findViewById(R.id.info_desired_position));
        answer(editor, QSearchActivity.class, new Intent().putExtra(SearchQMVPFragment.Q_REQUEST_PARAM, "Логист"));
        // Unlike "Астроном", the position "Логист" names a speciality, so the editor adds its
        // rubric chip by itself and no picker is needed.
        waitFor("rubric from the position", () -> ((ViewGroup) editor.findViewById(R.id.chips_container)).getChildCount() == 1);
        tap(editor.findViewById(R.id.info_desired_cities));
        answer(editor, GeoSearchActivity.class, new Intent().putExtra(SearchGeoMVPFragment.GEO_REQUEST_PARAM, city(840, "Томск")));
        editor.findViewById(R.id.save_button_orange).performClick();
        waitFor("saved", editor::isFinishing);

        // The editor's result goes back to the choice screen, which then lists the new resume as a
        // third item.
        shadowOf(choice).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        waitFor("new resume listed", () -> list.getAdapter().getItemCount() == 3);
    }

    /** Picks a row in the dictionary dialog that the choice view opens, and confirms it. */
    private static void choose(Activity activity, int viewId, int row) {
        activity.findViewById(viewId).performClick();
        // The dialog appears only after the main looper runs, so idle comes before reading the
        // latest dialog.
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(android.R.id.list);
        // The dictionary fills asynchronously and must hold more than row entries before that row
        // can be checked.
        waitFor("dictionary", () -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        list.setItemChecked(row, true);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets the positive button's handler update the choice view before the caller
        // saves.
        idle();
    }

    @Test
    public void languageAndRecommendationFormsReturnWhatWasFilledIn() {
        AddLanguageActivity language = ResumesTest.start(AddLanguageActivity.class, new Intent(App.getContext(), AddLanguageActivity.class));
        language.findViewById(R.id.save_resume_button).performClick();
        // Saving with nothing chosen shows this toast and keeps the form open.
        assertEquals("Пожалуйста, заполните все поля", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(language.isFinishing());
        // Row 1 of the language dictionary and row 2 of the level dictionary give the values
        // asserted below: "Немецкий" with id 2, and "Могу проходить интервью".
        choose(language, R.id.language_choice_view, 1);
        choose(language, R.id.language_level_choice_view, 2);
        language.findViewById(R.id.save_resume_button).performClick();
        Intent chosen = shadowOf(language).getResultIntent();
        assertEquals("Немецкий", chosen.getStringExtra(AddLanguageFragment.ADD_LANGUAGE_TITLE));
        assertEquals(2, chosen.getIntExtra(AddLanguageFragment.ADD_LANGUAGE_ID, 0));
        assertEquals("Могу проходить интервью", chosen.getStringExtra(AddLanguageFragment.ADD_LEVEL_TITLE));

        AddRecommendationActivity recommendation =
                ResumesTest.start(AddRecommendationActivity.class, new Intent(App.getContext(), AddRecommendationActivity.class));
        ((EditText) recommendation.findViewById(R.id.organisation_view_edit_text)).setText("Кедровый путь");
        ((EditText) recommendation.findViewById(R.id.employer_name_view_edit_text)).setText("Сергей Николаевич");
        ((EditText) recommendation.findViewById(R.id.employer_position_view_edit_text)).setText("Начальник склада");
        ((EditText) recommendation.findViewById(R.id.employer_phone_view_edit_text)).setText("+7 383 200-01-10");
        // No city yet.
        recommendation.findViewById(R.id.save_resume_button).performClick();
        // Without a city the form stays open, even though every text field is filled.
        assertFalse(recommendation.isFinishing());
        recommendation.findViewById(R.id.search_city).performClick();
        // The location screen answers with city id 826 and its name. The form shows the name on
        // the city button and puts the id in its result.
        answer(recommendation, ru.lorrenia.ui.activity.LocationSearchActivity.class, new Intent()
                .putExtra("ru.lorrenia.search.location.id", 826).putExtra("ru.lorrenia.search.location.name", "Новосибирск"));
        assertEquals("Новосибирск", text(recommendation, R.id.search_city));
        recommendation.findViewById(R.id.save_resume_button).performClick();
        RecommendationParcelable result = shadowOf(recommendation).getResultIntent()
                .getParcelableExtra(AddRecommendationFragment.ADD_PARCELABLE);
        assertEquals(826, result.cityId);
        assertEquals("Кедровый путь", result.companyName);
        assertEquals("Начальник склада", result.employerPost);
        // A complete form finishes after setting its result.
        assertTrue(recommendation.isFinishing());
    }
}
