package ru.lorrenia.ui.fragments.vacancies;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.ui.activity.NavigationActivity;
import ru.lorrenia.ui.fragments.search.SearchMainFragmentTest;

import static org.junit.Assert.assertEquals;

/** Recommendations: VacanciesRecyclerFragment without parameters, as the recommendations push opens it. */
public class VacanciesRecyclerFragmentTest extends AppTestCase {

    private static RecyclerView openRecommendations() {
        // The extra the recommendations push sets; with it NavigationActivity opens the
        // recommendations, not the search.
        Intent push = App.getContext().getPackageManager().getLaunchIntentForPackage("ru.lorrenia")
                .putExtra("ru.lorrenia.io.notification.NotificationHandler.push.vacancies.recommendation", true);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, push).setup().get();
        // The recommendations list sits in the details container, not in search_list_container.
        return activity.findViewById(R.id.details).findViewById(R.id.content);
    }

    @Test
    public void aUserGetsVacanciesOfTheRubricsOfTheProfile() {
        // The sign-in ends with its Auth broadcast once the user's replies are loaded; the list
        // reloads on it, so it is opened after that, as a user who has just signed in sees it.
        AtomicInteger announced = authBroadcasts();
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        waitFor("the end of the sign-in", () -> announced.get() > 0);
        RecyclerView list = openRecommendations();
        // All 15 transport vacancies fit one page: no loading row after them.
        waitFor("the recommendations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15
                && SearchMainFragmentTest.rows(list).size() > 2);
        // Kladovshchik and Ekspeditor come first for this user's rubrics; a change in the order or
        // in the rubrics breaks this check.
        assertEquals(Arrays.asList("Кладовщик", "Экспедитор"), SearchMainFragmentTest.rows(list).subList(0, 2));
    }

    @Test
    public void aGuestGetsTheNewestPagedByForty() {
        RecyclerView list = openRecommendations();
        // 58 vacancies: the first 40 and the loading row of the next page.
        waitFor("the recommendations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 41
                && SearchMainFragmentTest.rows(list).size() > 2);
        assertEquals(Arrays.asList("Торговый представитель", "Главный бухгалтер"),
                SearchMainFragmentTest.rows(list).subList(0, 2));
    }
}
