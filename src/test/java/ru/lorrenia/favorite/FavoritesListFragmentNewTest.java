/*
 * Adds a vacancy to favourites on its card, then finds it in the drawer's favourites list. It then
 * removes it from a card opened there and checks that the list empties once the card's result is
 * handed back. A guest opening that drawer screen gets a sign-in placeholder instead.
 * openDrawerItem clicks the child view at the position, which exists only after the drawer list
 * has laid out its rows.
 */
package ru.lorrenia.favorite;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.stubserver.StubServer;
import ru.lorrenia.ui.activity.NavigationActivity;
import ru.lorrenia.ui.activity.vacancy.VacancyItemActivity;
import ru.lorrenia.ui.fragments.search.SearchMainFragmentTest;
import ru.lorrenia.ui.fragments.vacancies.VacancyFragmentTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FavoritesListFragmentNewTest extends AppTestCase {

    /** A tap on a drawer row (a guest's list has the sign-in row first), then the screen it shows. */
    public static void openDrawerItem(NavigationActivity activity, int position) {
        ListView menu = activity.findViewById(R.id.menu_list);
        // The position is also passed as the row id.
        menu.performItemClick(menu.getChildAt(position), position, position);
        // The new screen's fragment is added on the main looper.
        idle();
    }

    @Test
    public void aFavouriteAddedOnTheCardIsListedAndLeavesWhenRemoved() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        Activity card = VacancyFragmentTest.openCard(5001);
        VacancyFragmentTest.waitForCard(card);
        card.findViewById(R.id.vacancy_favorite_check_box).performClick();
        waitFor("the favourite stored", () -> StubServer.dump("favorites").contains("\"vacancy_id\":5001"));

        NavigationActivity activity = SearchMainFragmentTest.startSearch();
        // For a signed-in user, favourites is row 2. A guest's list starts with a sign-in row, so
        // the same screen is row 3 in aGuestIsAskedToSignIn.
        openDrawerItem(activity, 2);
        RecyclerView list = activity.findViewById(R.id.details).findViewById(R.id.content);
        waitFor("the favourites", () -> SearchMainFragmentTest.rows(list).size() == 1);
        assertEquals(Collections.singletonList("Водитель категории C"), SearchMainFragmentTest.rows(list));

        list.getChildAt(0).findViewById(R.id.item).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VacancyItemActivity.class.getName(), open.getComponent().getClassName());
        Activity favouriteCard = Robolectric.buildActivity(VacancyItemActivity.class, open).setup().get();
        VacancyFragmentTest.waitForCard(favouriteCard);
        View box = favouriteCard.findViewById(R.id.vacancy_favorite_check_box);
        box.performClick();
        // The checkbox must also be enabled again before the card is finished, not only the server
        // list empty.
        waitFor("the favourite removed", () -> StubServer.dump("favorites").equals("[]") && box.isEnabled());
        favouriteCard.finish();

        // The card's result code and intent are handed to the launcher by hand. After that, the
        // list is expected to drop the vacancy and show its empty view.
        shadowOf(activity).receiveResult(open, shadowOf(favouriteCard).getResultCode(),
                shadowOf(favouriteCard).getResultIntent());
        waitFor("the list without it", () -> SearchMainFragmentTest.rows(list).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.details).findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void aGuestIsAskedToSignIn() {
        NavigationActivity activity = SearchMainFragmentTest.startSearch();
        openDrawerItem(activity, 3);
        View auth = activity.findViewById(R.id.details).findViewById(R.id.auth);
        waitFor("the sign-in placeholder", () -> auth.getVisibility() == View.VISIBLE);
        auth.findViewById(R.id.signin_button).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
