/*
 * Drives a guest through a full subscription round trip against the stub server. The guest
 * searches, narrows the list to five results and taps the subscribe row at the list's end. That
 * tap leads to the sign-in offer, and after sign-in the stored subscription is listed, opened and
 * removed from the drawer's subscriptions screen. The search screen and the drawer row come from
 * helpers in SearchMainFragmentTest and FavoritesListFragmentNewTest, so the test relies on their
 * behaviour and on the stub server's data. Each step waits on a visible state or on the server's
 * dump before the next click, because loading is asynchronous.
 */
package ru.lorrenia.subscription;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.favorite.FavoritesListFragmentNewTest;
import ru.lorrenia.stubserver.StubServer;
import ru.lorrenia.ui.activity.NavigationActivity;
import ru.lorrenia.ui.activity.vacancy.VacanciesRecyclerActivity;
import ru.lorrenia.ui.fragments.search.SearchMainFragmentTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubscriptionsListFragmentTest extends AppTestCase {

    /**
     * Delegates to SearchMainFragmentTest.forgetLastSearch before each test, so the result counts
     * awaited below start from the same state whatever ran before.
     */
    @Before
    public void forgetLastSearch() {
        new SearchMainFragmentTest().forgetLastSearch();
    }

    /**
     * Returns the first attached child of the list that contains the add-subscription button, or
     * null while no such row is laid out. Only attached children are searched, so the row must be
     * scrolled into view first.
     */
    private static View footer(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.add_subscription_button) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aGuestSubscribesAfterSigningInThenOpensAndRemovesIt() {
        NavigationActivity search = SearchMainFragmentTest.startSearch();
        TextView count = search.findViewById(R.id.count_text_view);
        RecyclerView results = search.findViewById(R.id.search_list_container).findViewById(R.id.content);
        // The query is typed only after the unfiltered count of 58 shows, so the count of 5
        // awaited below belongs to the typed query.
        waitFor("the list", () -> "58".equals(count.getText().toString()));
        EditText query = search.findViewById(R.id.search_bar_text);
        query.setText("водитель");
        // A single Enter key-down on the search field submits the query.
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("drivers", () -> "5".equals(count.getText().toString()));

        // With five results, position 5 is one past the last result, where the subscribe footer is
        // placed. Scrolling there makes it an attached child that footer can find.
        results.scrollToPosition(5);
        waitFor("the subscribe row", () -> footer(results) != null);
        footer(results).performClick();
        // For a guest, the footer tap shows a snackbar whose action leads to sign-in instead of
        // subscribing at once.
        waitFor("the sign-in offer", () -> search.findViewById(R.id.snackbar_action) != null);
        search.findViewById(R.id.snackbar_action).performClick();
        // The snackbar action starts SignInActivity. The test then signs in through the shared
        // helper rather than driving that screen, and the subscription is awaited without another
        // tap.
        assertEquals(SignInActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        // StubServer.dump gives the stored subscriptions as JSON text. The check matches a
        // search_query field holding the typed query.
        waitFor("the subscription stored", () -> StubServer.dump("subscriptions").contains("\"search_query\":\"водитель\""));

        NavigationActivity activity = SearchMainFragmentTest.startSearch();
        // Row 6 of an applicant's drawer is the subscriptions screen, as NavigationActivityTest's
        // APPLICANT table orders it.
        FavoritesListFragmentNewTest.openDrawerItem(activity, 6);
        RecyclerView list = activity.findViewById(R.id.details).findViewById(R.id.content);
        // The row's city text is filled only once the server's answer is bound, so the wait checks
        // it together with the single row.
        waitFor("the subscriptions", () -> list.getChildCount() == 1
                && "Россия".equals(((TextView) list.getChildAt(0).findViewById(R.id.subscription_city)).getText().toString()));
        assertEquals("водитель", ((TextView) list.getChildAt(0).findViewById(R.id.subscription_header)).getText().toString());

        // Open: the vacancies the subscription finds.
        list.getChildAt(0).findViewById(R.id.info_block).performClick();
        // Robolectric only records started activities, so the test builds
        // VacanciesRecyclerActivity itself from the captured intent.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VacanciesRecyclerActivity.class.getName(), open.getComponent().getClassName());
        RecyclerView found = Robolectric.buildActivity(VacanciesRecyclerActivity.class, open).setup().get()
                .findViewById(R.id.content);
        // The count of 5 matches the drivers found earlier. Requiring non-empty rows keeps the
        // header loop below from passing on nothing.
        waitFor("its vacancies", () -> found.getAdapter().getItemCount() == 5 && !SearchMainFragmentTest.rows(found).isEmpty());
        for (String header : SearchMainFragmentTest.rows(found)) {
            assertTrue(header, header.startsWith("Водитель"));
        }

        // Remove, through the row's menu.
        list.getChildAt(0).findViewById(R.id.menu).performClick();
        // The row menu is a popup list: its ListView is taken from the latest popup window, and
        // the item with the remove_subscription id is clicked.
        ListView items = viewIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == R.id.remove_subscription) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            }
        }
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal needs the confirmation dialog's positive button first; then both the row and the
        // server's list must be empty.
        waitFor("the row removed", () -> list.getChildCount() == 0 && StubServer.dump("subscriptions").equals("[]"));
    }
}
