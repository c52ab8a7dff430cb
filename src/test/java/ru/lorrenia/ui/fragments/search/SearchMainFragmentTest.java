/*
 * Drives the search screen of NavigationActivity under Robolectric and checks the count label and
 * the visible rows as the filters change. The first test narrows the list step by step, by city,
 * rubric, districts and a text query, and checks the count after each step, so every step depends
 * on the ones before it. The second test scrolls to the end of the list and checks that the second
 * page adds the rest without repeats. Each step waits on a condition with waitFor instead of
 * asserting at once. The public static helpers rows, startSearch and pick are also used by other
 * test classes.
 */
package ru.lorrenia.ui.fragments.search;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.manager.SearchManager;
import ru.lorrenia.ui.activity.NavigationActivity;
import ru.lorrenia.ui.adapter.VacanciesListAdapterNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchMainFragmentTest extends AppTestCase {

    /**
     * The saved searches live in a singleton that outlives the test's application under
     * Robolectric (a device starts a new process): the last search of an earlier test is
     * forgotten the way the debug settings do it.
     */
    @Before
    public void forgetLastSearch() {
        SearchManager.getInstance().clear();
        SearchManager.getInstance().clearSearchCash();
        // The test does not start until the last search id reads 0, the value this wait treats as
        // no saved search.
        waitFor("the saved searches cleared", () -> SearchManager.getInstance().getLastSearchId() == 0);
    }

    /** The vacancy headers the list shows. */
    public static List<String> rows(RecyclerView list) {
        List<String> headers = new ArrayList<>();
        // Only rows currently laid out as children are read, so vacancies scrolled off screen are
        // absent, and the result follows the on-screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = list.getChildAt(i).findViewById(R.id.list_item_vacancy_header_text_view);
            // Children without a header view, such as a loading or footer row, are skipped, so the
            // result can be shorter than the child count.
            if (header != null) {
                headers.add(header.getText().toString());
            }
        }
        return headers;
    }

    public static NavigationActivity startSearch() {
        // Uses the package's launch intent so the activity starts the way the launcher starts it;
        // callers then look for the search list inside it.
        Intent launcher = App.getContext().getPackageManager().getLaunchIntentForPackage("ru.lorrenia");
        return Robolectric.buildActivity(NavigationActivity.class, launcher).setup().get();
    }

    /** Checks these rows of the multiple choice dialog a form row opens, then OK. */
    public static void pick(android.app.Activity activity, int row, String... labels) {
        // The dialog open before the click is kept so the wait below can tell a newly opened
        // dialog from one left over from an earlier pick.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(row).findViewById(R.id.container_linear_layout).performClick();
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = dialog.findViewById(android.R.id.list);
        // The items may be filled after the dialog appears, so clicking waits until the adapter
        // has at least one row.
        waitFor("its items", () -> items.getAdapter() != null && items.getAdapter().getCount() > 0);
        for (String label : labels) {
            // Each label is compared with every item's toString: a label with no match is skipped
            // without failing, and a label that matches several items clicks each of them.
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                if (label.equals(items.getAdapter().getItem(i).toString())) {
                    items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                }
            }
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void cityRubricDistrictsAndQueryNarrowTheList() {
        NavigationActivity activity = startSearch();
        TextView count = activity.findViewById(R.id.count_text_view);
        RecyclerView list = activity.findViewById(R.id.search_list_container).findViewById(R.id.content);
        // The count is compared as text, so the wait needs the exact string; 58 is the unfiltered
        // total that later steps narrow from.
        waitFor("all active vacancies", () -> "58".equals(count.getText().toString()));

        // The filter button of the floating bar opens the form.
        ViewGroup menu = activity.findViewById(R.id.menu_view);
        menu.getChildAt(0).performClick();

        AutoCompleteTextView city = activity.findViewById(R.id.city_text);
        city.setText("Новосибирск");
        // Suggestions are filtered after the text changes, so the drop-down is opened only once
        // the adapter holds one or more of them.
        waitFor("city suggestions", () -> city.getAdapter().getCount() > 0);
        // A tap on the first suggestion of the drop-down.
        city.showDropDown();
        // The drop-down's ListView is reached through the widget's private mPopup field with
        // ReflectionHelpers; row 0 is the first suggestion.
        ListView suggestions = ReflectionHelpers.<ListPopupWindow>getField(city, "mPopup").getListView();
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        waitFor("vacancies of Новосибирск", () -> "28".equals(count.getText().toString()));
        assertEquals("Новосибирск", city.getText().toString());

        pick(activity, R.id.rubric_view, "Транспорт, логистика");
        // The filters combine: the city alone gives 28, and the rubric added to it gives 6.
        waitFor("transport vacancies of Новосибирск", () -> "6".equals(count.getText().toString()));

        // Новосибирск has districts: their row is shown.
        pick(activity, R.id.districts_search, "Центральный", "Ленинский", "Заельцовский");
        // Three districts within the same city and rubric cut the 6 down to 3.
        waitFor("vacancies of three districts", () -> "3".equals(count.getText().toString()));

        EditText query = activity.findViewById(R.id.search_bar_text);
        query.setText("водитель");
        // Only an ACTION_DOWN Enter event is sent to submit the query.
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Both the label and the rows are waited on, because the count can update before the list
        // is redrawn.
        waitFor("drivers", () -> "2".equals(count.getText().toString()) && rows(list).size() == 2);
        assertEquals(Arrays.asList("Водитель категории C", "Водитель-экспедитор категории B"), rows(list));
    }

    @Test
    public void theNextPageIsLoadedFromWhereTheListEnds() {
        NavigationActivity activity = startSearch();
        RecyclerView list = activity.findViewById(R.id.search_list_container).findViewById(R.id.content);
        VacanciesListAdapterNew adapter = (VacanciesListAdapterNew) list.getAdapter();
        // 40 vacancies and the loading row.
        waitFor("the first page", () -> adapter.getItemCount() == 41);

        // A scroll far beyond the content moves the list to its end, the point from which the next
        // page is expected to load.
        list.scrollBy(0, 100000);
        // All 58 once each, then the subscribe row.
        waitFor("the second page", () -> adapter.getItemCount() == 59);
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < 58; i++) {
            ids.add(adapter.getItemAtPosition(i).getIdentifier());
        }
        // 58 distinct ids over positions 0 to 57 show that no vacancy from the first page came
        // back on the second.
        assertEquals(58, ids.size());
        // The footer sits right after the last vacancy, at index 58.
        assertTrue(adapter.isFooterPosition(58));
    }
}
