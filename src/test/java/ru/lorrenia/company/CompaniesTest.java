/*
 * Tests the companies screens against StubServer's data. They cover the drawer list with paging,
 * toolbar search and pull to refresh; CompaniesPagerActivity with its "N из M" title, view
 * statistics and loading of the next page; CompanyActivity opened by id with its mail, contact,
 * vacancies and share intents; and the rules for what CompanySuggestActivity returns on Done. The
 * list and pager tests read the CompaniesDataManager singleton to learn which company sits at a
 * position. Server-side effects are checked by searching StubServer.dump of a table for the
 * expected text.
 */
package ru.lorrenia.company;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.company.mvp.manager.CompaniesDataManager;
import ru.lorrenia.company.mvp.model.old.DetailEmployer;
import ru.lorrenia.company.ui.activity.CompaniesPagerActivity;
import ru.lorrenia.company.ui.activity.CompanyActivity;
import ru.lorrenia.company.ui.activity.CompanySuggestActivity;
import ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.io.model.QueryParameter;
import ru.lorrenia.resume.ResumesTest;
import ru.lorrenia.stubserver.StubServer;
import ru.lorrenia.ui.activity.NavigationActivity;
import ru.lorrenia.ui.activity.vacancy.VacanciesRecyclerActivity;
import ru.lorrenia.util.UIUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Companies: the list from the drawer, the card pager, one company by id and the company picker,
 * against the stand-in server's 45 companies (4 with vacancies).
 */
public class CompaniesTest extends AppTestCase {

    /**
     * Runs after every test and hands cleanup to ResumesTest.closeStarted, the counterpart of the
     * ResumesTest.start calls used here.
     */
    @After
    public void closeScreens() {
        ResumesTest.closeStarted();
    }

    /**
     * No test here signs in, so the drawer is the guest's. Only the click is performed; callers
     * wait for the list themselves.
     */
    private NavigationActivity openCompaniesFromDrawer() {
        Intent launcher = App.getContext().getPackageManager().getLaunchIntentForPackage("ru.lorrenia");
        NavigationActivity activity = ResumesTest.start(NavigationActivity.class, launcher);
        ListView menu = activity.findViewById(R.id.menu_list);
        // Guest menu: 0 sign in, 1 search, 2 companies.
        menu.performItemClick(null, 2, 2);
        return activity;
    }

    /**
     * findViewById searches the whole activity hierarchy, so this finds the first view with id
     * list whichever fragment holds it.
     */
    private static RecyclerView list(AppCompatActivity activity) {
        return activity.findViewById(R.id.list);
    }

    /**
     * String.valueOf turns a null title into the text null, so a missing title fails as an unequal
     * string instead of throwing.
     */
    private static String title(AppCompatActivity activity) {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    /**
     * The expected title comes from the app's own plural resource, so employers(45) matches
     * whichever Russian plural form the app picks for that count.
     */
    private static String employers(int count) {
        return App.getAppResources().getQuantityString(R.plurals.plurals_employers, count, count);
    }

    /** Each row on screen shows its own company's title, and its rubrics exactly when it has some. */
    private static void assertRowsShowTheirRubrics(RecyclerView list) {
        // Only children currently attached are checked. Each is mapped to its adapter position and
        // then to the company at that position in CompaniesDataManager, so a recycled row still
        // showing an earlier company's title or rubrics fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            DetailEmployer company = CompaniesDataManager.getInstance().getCompany(list.getChildAdapterPosition(row));
            TextView title = row.findViewById(R.id.title);
            TextView rubrics = row.findViewById(R.id.details_employer_rubric_text_view);
            assertEquals(company.getTitle(), title.getText().toString());
            // A null rubric array and an empty one both count as none, and then the rubric view
            // must not be VISIBLE.
            boolean hasRubrics = company.getRubrics() != null && company.getRubrics().length > 0;
            assertEquals(company.getTitle(), hasRubrics, rubrics.getVisibility() == View.VISIBLE);
            if (hasRubrics) {
                assertEquals(UIUtils.getRubricString(company.getRubrics()), rubrics.getText().toString());
            }
        }
    }

    @Test
    public void listShowsTheCityCompaniesSearchesAndPagesOn() {
        NavigationActivity activity = openCompaniesFromDrawer();
        // The first page holds 40 of the 45 companies, while the title already counts all 45.
        waitFor("first page", () -> list(activity).getAdapter().getItemCount() == 40);
        assertEquals(employers(45), title(activity));
        // The companies with most vacancies first.
        assertEquals("Кедровый путь", ((TextView) list(activity).getChildAt(0).findViewById(R.id.title)).getText().toString());

        // Scrolling to the end asks for the next page; rows reused on the way show their own
        // rubrics (some companies have none).
        for (int i = 0; i < 30 && list(activity).getAdapter().getItemCount() < 45; i++) {
            // Scrolls 400 pixels per step, at most 30 steps, stopping once all 45 are loaded. idle
            // lets layout and the page request run before each row check.
            list(activity).scrollBy(0, 400);
            idle();
            assertRowsShowTheirRubrics(list(activity));
        }
        // Still waits, because the loop can end after 30 steps with the second page not yet in.
        waitFor("second page", () -> list(activity).getAdapter().getItemCount() == 45);

        // Search from the toolbar.
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query rather than only typing it.
        search.setQuery("причал", true);
        waitFor("search result", () -> list(activity).getAdapter().getItemCount() == 5);
        assertEquals(employers(5), title(activity));
        // The query text must also show up in the server's events table.
        assertTrue(StubServer.dump("events").contains("причал"));

        // Pull to refresh repeats the query.
        ((android.support.v4.widget.SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout)).setRefreshing(true);
        // The fragment in the details container is cast to the refresh listener. Refreshing is
        // switched on first so the wait below can tell when the fragment switches it off.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.details);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
        waitFor("refresh", () -> !((android.support.v4.widget.SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        // Still 5 after the refresh, so the refresh repeated the search and did not return to the
        // full list.
        assertEquals(5, list(activity).getAdapter().getItemCount());

        // A tap opens the pager at that company.
        list(activity).getChildAt(1).performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompaniesPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra(CompaniesPagerActivity.CLICK_POSITION_ID, -1));
        assertEquals("причал", pager.getStringExtra(CompaniesPagerActivity.CLICK_QUERY));
    }

    @Test
    public void pagerShowsNOfMCountsViewsAndLoadsTheNextPage() {
        // The local variable named list does not hide the list() method, since Java keeps method
        // and variable names apart; list(list) reads this activity's recycler.
        NavigationActivity list = openCompaniesFromDrawer();
        waitFor("first page", () -> list(list).getAdapter().getItemCount() == 40);
        list(list).getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // As if the user had scrolled down to the 26th company and tapped it.
        intent.putExtra(CompaniesPagerActivity.CLICK_POSITION_ID, 25);

        // With position 25 the title below is 25 + 1 = 26 over the total of 45, although only 40
        // companies are loaded at this point.
        ActivityController<CompaniesPagerActivity> controller =
                Robolectric.buildActivity(CompaniesPagerActivity.class, intent).setup();
        CompaniesPagerActivity pager = controller.get();
        Toolbar toolbar = pager.findViewById(R.id.toolbar);
        assertEquals("26 из 45", toolbar.getTitle().toString());
        int shownId = CompaniesDataManager.getInstance().getCompany(25).getIdentifier();
        // The trailing comma after the id stops a short id matching a longer one, for example 1
        // matching 12.
        waitFor("view stat", () -> StubServer.dump("company_views").contains("\"company_id\":" + shownId + ","));

        // Within 20 of the end of the 40 loaded, the rest is asked for.
        ViewPager viewPager = pager.findViewById(R.id.companies_viewpager);
        // Index 26 is 40 - 26 = 14 from the end of the loaded 40, within 20, so the rest is
        // requested. The back-and-forth swipes repeat that condition several times.
        viewPager.setCurrentItem(26);
        viewPager.setCurrentItem(27);
        viewPager.setCurrentItem(26);
        waitFor("next page", () -> viewPager.getAdapter().getCount() == 45);
        // Asked for once, however fast the swipes: no second copy of the page follows.
        int swipedId = CompaniesDataManager.getInstance().getCompany(27).getIdentifier();
        waitFor("swiped view stat", () -> StubServer.dump("company_views").contains("\"company_id\":" + swipedId + ","));
        idle();
        // 45 is 40 + 5; a second copy of the last page would make it 50.
        assertEquals(45, CompaniesDataManager.getInstance().getSize());
        // The current item is still 26 from the swipes above, shown one-based as 27.
        assertEquals("27 из 45", toolbar.getTitle().toString());
        viewPager.setCurrentItem(44);
        idle();
        assertEquals("45 из 45", toolbar.getTitle().toString());
        int lastId = CompaniesDataManager.getInstance().getCompany(44).getIdentifier();
        waitFor("last view stat", () -> StubServer.dump("company_views").contains("\"company_id\":" + lastId + ","));

        // Up hands the page back to the list.
        shadowOf(pager).clickMenuItem(android.R.id.home);
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        // The result carries the pager's current index, 44, so the list can return to that
        // company.
        assertEquals(44, shadowOf(pager).getResultIntent().getIntExtra("ru.ngs.job.extra.list.position", -1));
    }

    @Test
    public void companyCardByIdShowsItsFieldsAndOpensTheirApps() {
        // The position extra carries company id 3 here, the same id expected later in the
        // vacancies query and the share link.
        Intent intent = new Intent(App.getContext(), CompanyActivity.class).putExtra(CompanyActivity.CLICK_POSITION_ID, 3);
        ActivityController<CompanyActivity> controller = Robolectric.buildActivity(CompanyActivity.class, intent).setup();
        CompanyActivity activity = controller.get();
        // The card loads asynchronously; its title view is the sign that it is ready.
        waitFor("company card", () -> activity.findViewById(R.id.details_employer_title_text_view) != null);

        assertEquals("Тёплый каравай", text(activity, R.id.details_employer_title_text_view));
        assertEquals("Производство, рестораны, кафе, питание, продажи", text(activity, R.id.details_employer_rubric_text_view));
        assertEquals("Численность сотрудников: от 200 до 1000 человек", text(activity, R.id.details_employer_size_company_text_view));
        assertTrue(text(activity, R.id.details_employer_description_text_view).startsWith("Сеть пекарен-кафе: 34 точки"));
        assertEquals("personal@teplyi-karavai.example", text(activity, R.id.email_text));

        activity.findViewById(R.id.email_block).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:personal@teplyi-karavai.example", mail.getDataString());

        ViewGroup contacts = activity.findViewById(R.id.details_employer_contact_linear_layout);
        clickContact(contacts, "https://teplyi-karavai.example");
        assertEquals("https://teplyi-karavai.example", shadowOf(activity).getNextStartedActivity().getDataString());
        clickContact(contacts, "+7 (383) 200-03-00");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // Only the tel: scheme is checked, not how the number is encoded after it.
        assertTrue(dial.getDataString(), dial.getDataString().startsWith("tel:"));

        activity.findViewById(R.id.details_employer_vacancies_linear_layout).performClick();
        // idle lets pending work finish before the started intent is read.
        idle();
        Intent vacancies = shadowOf(activity).getNextStartedActivity();
        assertEquals(VacanciesRecyclerActivity.class.getName(), vacancies.getComponent().getClassName());
        ArrayList<QueryParameter> params = vacancies.getParcelableArrayListExtra("ru.lorrenia.vacancies.search.query");
        // The vacancies screen must receive a company_id parameter of 3 among its query
        // parameters.
        assertTrue(params.toString(), hasParam(params, "company_id", "3"));

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Тёплый каравай", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the shared text is fixed, as the path /company/3.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/company/3"));

        // After a rotation it still shows the same company.
        controller.recreate();
        CompanyActivity recreated = controller.get();
        waitFor("card after rotation", () -> recreated.findViewById(R.id.details_employer_title_text_view) != null
                && "Тёплый каравай".equals(text(recreated, R.id.details_employer_title_text_view)));
    }

    @Test
    public void pickerDoneRules() {
        // Only found companies may be picked (the resume's black list).
        CompanySuggestActivity onlyFound = startSuggest(true);
        EditText field = onlyFound.findViewById(R.id.search_city_view);
        field.setText("кедр");
        RecyclerView suggestions = onlyFound.findViewById(R.id.content);
        // "кедр" must give 4 suggestions before the fields below are tried.
        waitFor("suggestions", () -> suggestions.getAdapter().getItemCount() == 4);

        field.setText("Такой нет");
        // An unknown name with only found companies allowed shows a snackbar and keeps the picker
        // open.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("not found", () -> "Такая компания не найдена".equals(snackbarText(onlyFound)));
        assertFalse(onlyFound.isFinishing());

        field.setText("ОбьТехСервис");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An exact name is resolved to its company and returned, here with id 2.
        waitFor("exact match", onlyFound::isFinishing);
        DialogData found = shadowOf(onlyFound).getResultIntent().getParcelableExtra(CompanySuggestMVPFragment.COMPANY_REQUEST_PARAM);
        assertEquals(2, found.getIdentifier());
        assertEquals("ОбьТехСервис", found.getValue());

        // Free text is returned when any name may be given.
        CompanySuggestActivity free = startSuggest(false);
        EditText freeField = free.findViewById(R.id.search_city_view);
        // The trailing space is trimmed in the result, and typed text with no company behind it
        // comes back with id 0.
        freeField.setText("ИП Смирнов ");
        freeField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("free text", free::isFinishing);
        DialogData typed = shadowOf(free).getResultIntent().getParcelableExtra(CompanySuggestMVPFragment.COMPANY_REQUEST_PARAM);
        assertEquals(0, typed.getIdentifier());
        assertEquals("ИП Смирнов", typed.getValue());

        // A tapped suggestion is returned as it is.
        CompanySuggestActivity tap = startSuggest(true);
        ((EditText) tap.findViewById(R.id.search_city_view)).setText("Тёплый");
        RecyclerView tapList = tap.findViewById(R.id.content);
        // Waits for a laid-out child as well as the adapter count, since the click needs a row
        // view.
        waitFor("suggestion", () -> tapList.getAdapter().getItemCount() == 1 && tapList.getChildCount() == 1);
        tapList.getChildAt(0).performClick();
        DialogData tapped = shadowOf(tap).getResultIntent().getParcelableExtra(CompanySuggestMVPFragment.COMPANY_REQUEST_PARAM);
        assertEquals(3, tapped.getIdentifier());
        assertTrue(tap.isFinishing());
    }

    /**
     * ONLY_FOUND_PARAM chooses between returning only found companies and accepting free text on
     * Done.
     */
    private static CompanySuggestActivity startSuggest(boolean onlyFound) {
        Intent intent = new Intent(App.getContext(), CompanySuggestActivity.class).putExtra(CompanySuggestMVPFragment.ONLY_FOUND_PARAM, onlyFound);
        return ResumesTest.start(CompanySuggestActivity.class, intent);
    }

    /**
     * Clicks the first contact row whose label equals the text exactly. Rows without a
     * contact_text_view are skipped, and no match fails the test with an AssertionError.
     */
    private static void clickContact(ViewGroup contacts, String text) {
        for (int i = 0; i < contacts.getChildCount(); i++) {
            View row = contacts.getChildAt(i);
            TextView label = row.findViewById(R.id.contact_text_view);
            if (label != null && text.equals(label.getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no contact row " + text);
    }
}
