/*
 * Exercises the applicant's resume list, the resume editor and the screens a resume row opens.
 * Screens built through start are tracked in STARTED and torn down after each test.
 * openResumesFromDrawer signs in and picks the resumes drawer item. tab, find and rows locate the
 * ResumesMVPFragment of the active or archive tab and read its adapter's headers. Lists and
 * counters fill asynchronously, so tests poll with waitFor, and saved records are read back with
 * stored.
 */
package ru.lorrenia.resume;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.chats.ui.activity.ChatsActivity;
import ru.lorrenia.company.ui.activity.CompanyActivity;
import ru.lorrenia.io.model.City;
import ru.lorrenia.io.model.QueryParameter;
import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.resume.ui.activity.ResumePreviewActivity;
import ru.lorrenia.resume.ui.activity.ResumeStatListActivity;
import ru.lorrenia.resume.ui.activity.edit.EditMVPActivity;
import ru.lorrenia.resume.ui.adapter.ResumesMVPAdapter;
import ru.lorrenia.resume.ui.fragment.ResumesMVPFragment;
import ru.lorrenia.tour.ui.fragment.SearchGeoMVPFragment;
import ru.lorrenia.tour.ui.fragment.SearchQMVPFragment;
import ru.lorrenia.ui.activity.NavigationActivity;
import ru.lorrenia.ui.activity.vacancy.EmptyVacanciesActivity;
import ru.lorrenia.ui.activity.vacancy.VacanciesRecyclerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;

/**
 * My resumes from the applicant's drawer, the resume editor and the screens a resume row opens,
 * against the stand-in server (the applicant has "Логист", active, and "Кладовщик", archived).
 */
public class ResumesTest extends AppTestCase {

    /** Screens started by a test; they are closed after it, as the app's process would end. */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /**
     * Runs the activity through its full setup lifecycle and records its controller so
     * closeStarted can tear it down; activities built directly with Robolectric elsewhere are not
     * tracked.
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /**
     * Closes the started screens, so that their fragments leave the process-wide
     * LocalBroadcastManager and do not answer the next test's broadcasts.
     */
    public static void closeStarted() {
        // Walks newest first, so screens are destroyed in reverse order of start: an editor before
        // the launcher that opened it.
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = STARTED.get(i);
            // A screen that already reached destroy is skipped so it is not driven through the
            // lifecycle a second time.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Clearing stops the static list from carrying controllers into the next test.
        STARTED.clear();
    }

    @After
    public void closeScreens() {
        closeStarted();
    }

    static NavigationActivity openResumesFromDrawer() {
        // Signing in before launch gives the applicant menu that the drawer position below depends
        // on.
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        Intent launcher = App.getContext().getPackageManager().getLaunchIntentForPackage("ru.lorrenia");
        NavigationActivity activity = start(NavigationActivity.class, launcher);
        ListView menu = activity.findViewById(R.id.menu_list);
        // Applicant menu: 0 search, 1 companies, 2 favourites, 3 resumes.
        menu.performItemClick(null, 3, 3);
        return activity;
    }

    /** The list of the active or the archive tab. */
    static RecyclerView tab(FragmentActivity activity, boolean active) {
        ResumesMVPFragment fragment = find(activity.getSupportFragmentManager(), active);
        // Null while the fragment is absent or its view not yet created, so conditions built on
        // tab or rows stay false until the tab exists.
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.content);
    }

    private static ResumesMVPFragment find(FragmentManager manager, boolean active) {
        for (Fragment fragment : manager.getFragments()) {
            // Bundle.getBoolean yields false for a missing key, so a fragment without that
            // argument would be taken for the archive tab.
            if (fragment instanceof ResumesMVPFragment
                    && fragment.getArguments().getBoolean("ru.lorrenia.resume.ui.fragment.active.key") == active) {
                return (ResumesMVPFragment) fragment;
            }
            // Searches depth first into the child managers of added fragments, so a tab nested
            // inside another fragment is found; the first match in manager order wins.
            ResumesMVPFragment child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), active) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The positions a tab lists, top first. */
    static List<String> rows(FragmentActivity activity, boolean active) {
        List<String> result = new ArrayList<>();
        RecyclerView list = tab(activity, active);
        // An empty list while the tab or its adapter is not ready, which the waitFor comparisons
        // treat as not yet matching.
        if (list != null && list.getAdapter() != null) {
            for (ResumeV2 resume : ((ResumesMVPAdapter) list.getAdapter()).getList()) {
                result.add(resume.getHeader());
            }
        }
        return result;
    }

    /** Lifts a finger on the view, as the editor's pickers open on ACTION_UP. */
    static void tap(View view) {
        // A lone ACTION_UP at (0,0) with zero down and event times, with no ACTION_DOWN sent
        // before it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static City city(int id, String name) {
        City city = new City();
        city.setIdentifier(id);
        city.setName(name);
        return city;
    }

    static MenuItem rowMenu(View row, int itemId) {
        // Opens the row's overflow, then takes the most recently shown popup as that row's menu.
        row.findViewById(R.id.menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(itemId);
        // Fails the test when the action is hidden for this row's state, such as publishing an
        // active resume.
        assertTrue(item.getTitle() + " is shown", item.isVisible());
        // Invokes the popup's listener directly with the item instead of clicking a rendered menu
        // entry.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        return item;
    }

    @Test
    public void createdResumeAppearsInTheListAndArchivingMovesItToTheArchiveTab() {
        NavigationActivity nav = openResumesFromDrawer();
        // Starting state: one active resume, "Логист", and one archived, "Кладовщик".
        waitFor("both tabs", () -> rows(nav, true).equals(asList("Логист")) && rows(nav, false).equals(asList("Кладовщик")));
        View row = tab(nav, true).getChildAt(0);
        assertEquals("60000 руб.", text(row, R.id.salary_text));
        waitFor("counters", () -> "2".equals(text(row, R.id.views_count)) && "1".equals(text(row, R.id.conversations_count)));

        nav.findViewById(R.id.add_resume_fab).performClick();
        // The button starts the editor for result; Robolectric does not launch it, so the test
        // builds the editor from that same intent.
        ShadowActivity.IntentForResult started = shadowOf(nav).getNextStartedActivityForResult();
        assertEquals(EditMVPActivity.class.getName(), started.intent.getComponent().getClassName());
        EditMVPActivity editor = start(EditMVPActivity.class, started.intent);
        assertEquals("Новое резюме", text(editor, R.id.edit_resume_title));

        // The position picked from the job titles also picks its rubric and speciality.
        tap(editor.findViewById(R.id.info_desired_position));
        // The position arrives as the result of the job-title search screen the tap opened.
        answer(editor, ru.lorrenia.tour.ui.activity.QSearchActivity.class, new Intent().putExtra(SearchQMVPFragment.Q_REQUEST_PARAM, "Мерчендайзер"));
        ViewGroup rubrics = editor.findViewById(R.id.chips_container);
        // The rubric chip is derived from the position asynchronously, hence the wait for exactly
        // one chip.
        waitFor("rubric from the position", () -> rubrics.getChildCount() == 1);
        assertEquals("Продажи", text(rubrics.getChildAt(0), R.id.rubric_chips_text));
        tap(editor.findViewById(R.id.info_desired_cities));
        // City 840 is fed back as the geo search result and checked later under cities_references.
        answer(editor, ru.lorrenia.tour.ui.activity.GeoSearchActivity.class, new Intent().putExtra(SearchGeoMVPFragment.GEO_REQUEST_PARAM, city(840, "Томск")));
        ((EditText) editor.findViewById(R.id.wanted_salary_edit_text)).setText("55000");
        editor.findViewById(R.id.save_button_orange).performClick();
        // Saving finishes the editor, which is the signal that the record was written.
        waitFor("saved", editor::isFinishing);

        // The stored record must carry state 1, the salary as the string "55000", city 840 under
        // geo, and rubric 3 with the single speciality 304 taken from the position.
        JsonObject saved = stored("resumes", "position", "Мерчендайзер");
        assertEquals(1001, saved.get("owner_id").getAsInt());
        assertEquals(1, saved.get("state").getAsInt());
        assertEquals("55000", saved.get("salary").getAsString());
        assertEquals(840, saved.getAsJsonArray("cities_references").get(0).getAsJsonObject()
                .getAsJsonObject("geo").get("id").getAsInt());
        JsonObject rubric = saved.getAsJsonArray("rubrics").get(0).getAsJsonObject();
        assertEquals(3, rubric.get("id").getAsInt());
        assertEquals("Продажи", rubric.get("title").getAsString());
        JsonArray specialities = rubric.getAsJsonArray("specializations");
        assertEquals(1, specialities.size());
        assertEquals(304, specialities.get(0).getAsJsonObject().get("id").getAsInt());

        // Hands the editor's result back to the launcher for the original request, which
        // Robolectric does not do by itself; only then does the list show the new row on top.
        shadowOf(nav).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        waitFor("new row on top", () -> rows(nav, true).equals(asList("Мерчендайзер", "Логист")));
        assertEquals("Резюме создано", snackbarText(nav));

        // No vacancies match it: the vacancies button opens the empty screen.
        View newRow = tab(nav, true).getChildAt(0);
        View oldRow = tab(nav, true).getChildAt(1);
        waitFor("counters of the new row", () -> "0".equals(text(newRow, R.id.vacancies_count))
                && "2".equals(text(oldRow, R.id.views_count)));
        // The replies of the rows already listed are not counted again.
        assertEquals("1", text(oldRow, R.id.conversations_count));
        // With zero matching vacancies the button opens the empty screen, unlike the populated
        // case in the other test.
        newRow.findViewById(R.id.vacancies_button).performClick();
        assertEquals(EmptyVacanciesActivity.class.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());

        // Archiving moves the row to the top of the archive tab and sets the stored state to 0.
        rowMenu(newRow, R.id.set_as_archive_resume);
        waitFor("moved to the archive", () -> rows(nav, true).equals(asList("Логист"))
                && rows(nav, false).equals(asList("Мерчендайзер", "Кладовщик")));
        assertEquals("Резюме перенесено в архив", snackbarText(nav));
        assertEquals(0, stored("resumes", "position", "Мерчендайзер").get("state").getAsInt());

        // Published again, it comes back to the active tab.
        rowMenu(tab(nav, false).getChildAt(0), R.id.publish_resume);
        waitFor("published", () -> rows(nav, true).equals(asList("Мерчендайзер", "Логист"))
                && rows(nav, false).equals(asList("Кладовщик")));
        assertEquals(1, stored("resumes", "position", "Мерчендайзер").get("state").getAsInt());
    }

    @Test
    public void rowOpensViewersVacanciesConversationsAndPreviewAndAnArchivedOneIsDeleted() {
        NavigationActivity nav = openResumesFromDrawer();
        waitFor("both tabs", () -> rows(nav, true).equals(asList("Логист")) && rows(nav, false).equals(asList("Кладовщик")));
        View row = tab(nav, true).getChildAt(0);

        // Viewers open in the stat list, which is built here from its intent and must list two
        // companies.
        row.findViewById(R.id.views_button).performClick();
        Intent statIntent = shadowOf(nav).getNextStartedActivity();
        assertEquals(ResumeStatListActivity.class.getName(), statIntent.getComponent().getClassName());
        ResumeStatListActivity stat = start(ResumeStatListActivity.class, statIntent);
        ListView viewers = stat.findViewById(android.R.id.list);
        waitFor("viewers", () -> viewers.getAdapter() != null && viewers.getAdapter().getCount() == 2);
        assertEquals("ОбьТехСервис", text(viewers.getChildAt(0), R.id.title));
        viewers.performItemClick(viewers.getChildAt(0), 0, 0);
        Intent company = shadowOf(stat).getNextStartedActivity();
        assertEquals(CompanyActivity.class.getName(), company.getComponent().getClassName());
        // Tapping the first viewer opens its company with the click position id 2.
        assertEquals(2, company.getIntExtra(CompanyActivity.CLICK_POSITION_ID, 0));

        // Waits for a non-zero vacancies count, since with zero the button would open the empty
        // screen instead.
        waitFor("vacancies counter", () -> !"0".equals(text(row, R.id.vacancies_count)));
        row.findViewById(R.id.vacancies_button).performClick();
        Intent vacancies = shadowOf(nav).getNextStartedActivity();
        assertEquals(VacanciesRecyclerActivity.class.getName(), vacancies.getComponent().getClassName());
        // The search is passed as a list of QueryParameter under that extra, and it must include q
        // with the position in lower case.
        ArrayList<QueryParameter> params = vacancies.getParcelableArrayListExtra("ru.lorrenia.vacancies.search.query");
        assertTrue(params.toString(), hasParam(params, "q", "логист"));

        row.findViewById(R.id.conversations_button).performClick();
        Intent chats = shadowOf(nav).getNextStartedActivity();
        assertEquals(ChatsActivity.class.getName(), chats.getComponent().getClassName());
        // The chats screen receives the row's resume id, 3001.
        assertEquals(3001, chats.getIntExtra("ru.lorrenia.chats.ui.fragment.resume.id", 0));

        rowMenu(row, R.id.resume_review);
        Intent preview = shadowOf(nav).getNextStartedActivity();
        assertEquals(ResumePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ResumePreviewActivity previewActivity = start(ResumePreviewActivity.class, preview);
        waitFor("preview", () -> "Логист".equals(text(previewActivity, R.id.resume_position)));

        // The archived resume can be deleted.
        rowMenu(tab(nav, false).getChildAt(0), R.id.remove_resume);
        waitFor("deleted", () -> rows(nav, false).isEmpty());
        assertEquals("Резюме удалено", snackbarText(nav));
        assertNull(stored("resumes", "position", "Кладовщик"));
    }
}
