/*
 * Signs in with the HR account, opens drawer item 5 of the search activity, checks the
 * create-vacancy title, and checks that the open-site button starts an ACTION_VIEW intent whose
 * data is LinkHelper's site URL.
 */
package ru.lorrenia.ui.fragments.vacancies;

import android.content.Intent;

import org.junit.Test;

import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.favorite.FavoritesListFragmentNewTest;
import ru.lorrenia.ui.activity.NavigationActivity;
import ru.lorrenia.ui.fragments.search.SearchMainFragmentTest;
import ru.lorrenia.util.LinkHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VacancyAddFragmentTest extends AppTestCase {

    @Test
    public void theEmployersCreateVacancyItemSendsToTheSite() {
        signIn(HR_LOGIN, HR_PASSWORD);
        NavigationActivity activity = SearchMainFragmentTest.startSearch();
        FavoritesListFragmentNewTest.openDrawerItem(activity, 5);
        assertEquals("Создание вакансии", activity.getSupportActionBar().getTitle().toString());

        activity.findViewById(R.id.open_site_button).performClick();
        // Robolectric only records started intents; getNextStartedActivity takes the next recorded
        // one, here the one sent by the button.
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(LinkHelper.getSiteUrl(), site.getDataString());
    }
}
