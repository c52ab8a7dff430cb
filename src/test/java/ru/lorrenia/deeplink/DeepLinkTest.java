/*
 * Checks which activity each outside link starts and which extras it carries. Links in the ngsjob
 * scheme, and some site links, go through DeepLinkActivity, which must finish during setup and
 * start the target; follow builds it, waits for the started intent and checks its class. Site
 * links given to NavigationActivity directly are checked through the intents it starts, the
 * change-password link through one started for a result.
 */
package ru.lorrenia.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.auth.ui.activities.RecoverFromUrlActivity;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.deeplink.ui.activity.DeepLinkActivity;
import ru.lorrenia.stubserver.StubServer;
import ru.lorrenia.ui.activity.NavigationActivity;
import ru.lorrenia.ui.activity.vacancy.VacancyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Links from outside: the ones DeepLinkActivity parses and the site links NavigationActivity takes.
 */
public class DeepLinkTest extends AppTestCase {

    /**
     * The extra key under which the vacancy id is read as an int, in intents to both
     * NavigationActivity and VacancyActivity.
     */
    private static final String VACANCY_ID = "ru.lorrenia.vacancies.vacancy.id";

    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    private static Intent follow(String link, Class<?> opens) {
        // Clears the queue so that an intent left by an earlier link can't be taken for this
        // link's intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity activity = Robolectric.buildActivity(DeepLinkActivity.class, view(link)).setup().get();
        assertTrue(activity.isFinishing());
        waitFor(link, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStarted(opens);
        // The link is the failure message, so a wrong target names the link that caused it.
        assertEquals(link, opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachLinkFormOpensItsScreen() {
        follow("ngsjob://zp.ru/job/tomsk/login", SignInActivity.class);

        // The Cyrillic city name resolves to city id 840. The vacancy id reads 0, not the -1
        // default, so the extra is present even though the link has no id.
        Intent cityList = follow("ngsjob://zp.ru/job/Томск/vacancy", VacancyActivity.class);
        assertEquals(0, cityList.getIntExtra(VACANCY_ID, -1));
        assertEquals(840, cityList.getIntExtra("ru.lorrenia.vacancies.vacancy.city_id", 0));

        Intent byQuery = follow("ngsjob://zp.ru/job/tomsk/vacancy/card?id=5021", NavigationActivity.class);
        assertEquals(5021, byQuery.getIntExtra(VACANCY_ID, 0));
        // The mask ignores every flag except FLAG_ACTIVITY_NEW_TASK.
        assertTrue((byQuery.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // http and https are both accepted. The id may be the last path segment or the id query
        // parameter, and it may sit next to others such as city.
        assertEquals(5001, follow("http://zp.ru/vacancy/card/5001", NavigationActivity.class)
                .getIntExtra(VACANCY_ID, 0));
        assertEquals(5002, follow("https://zp.ru/vacancy/view?city=826&id=5002", NavigationActivity.class)
                .getIntExtra(VACANCY_ID, 0));
    }

    /** Parameters after the vacancy id, as mail links add them, leave that id to open. */
    @Test
    public void linksWithMoreParametersOpenTheirVacancy() {
        // A parameter after the id must not end up in the parsed number: "id=5021&utm_source=mail"
        // still gives 5021.
        assertEquals(5021, follow("ngsjob://zp.ru/job/tomsk/vacancy/card?id=5021&utm_source=mail",
                NavigationActivity.class).getIntExtra(VACANCY_ID, 0));
        assertEquals(5001, follow("http://zp.ru/vacancy/card/5001?utm_source=mail", NavigationActivity.class)
                .getIntExtra(VACANCY_ID, 0));
    }

    /** A vacancy id given to the launcher (by DeepLinkActivity or a site link) opens that vacancy. */
    @Test
    public void launcherOpensTheVacancyOfASiteLink() {
        // The waitFor allows the vacancy card to be started after setup returns.
        Robolectric.buildActivity(NavigationActivity.class, view("https://zp.ru/vacancy/card/5003")).setup();
        waitFor("the vacancy", () -> nextStarted(VacancyActivity.class) != null);

        Robolectric.buildActivity(NavigationActivity.class, view("https://zp.ru/vacancy/card?id=5004")).setup();
        Intent card = nextStarted(VacancyActivity.class);
        assertEquals(5004, card.getIntExtra(VACANCY_ID, 0));

        // Setting by hand the same extra that DeepLinkActivity puts on the launcher intent is
        // enough to open VacancyActivity with id 5005.
        Intent fromDeepLink = new Intent(App.getContext(), NavigationActivity.class).putExtra(VACANCY_ID, 5005);
        Robolectric.buildActivity(NavigationActivity.class, fromDeepLink).setup();
        assertEquals(5005, nextStarted(VacancyActivity.class).getIntExtra(VACANCY_ID, 0));
    }

    /** A search link runs the search for its query. */
    @Test
    public void launcherSearchesTheQueryOfASiteLink() {
        Robolectric.buildActivity(NavigationActivity.class, view("https://zp.ru/vacancy?q=кладовщик")).setup();

        // The request is matched on the percent-encoded UTF-8 form the query takes in the request
        // URL, and only on its first bytes.
        waitFor("the search", () -> StubServer.lastRequest("/v1/vacancies").contains("q=%D0%BA%D0%BB%D0%B0%D0%B4"));
    }

    @Test
    public void changePasswordLinkOpensTheRecoveryScreen() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class,
                view("https://zp.ru/change-password?code=7731&user_id=1001")).setup().get();

        // The launcher starts the recovery screen for a result. The code and user id from the
        // query arrive as String extras.
        Intent recover = nextStartedForResult(activity, RecoverFromUrlActivity.class).intent;
        assertEquals("7731", recover.getStringExtra("recover.pass.code"));
        assertEquals("1001", recover.getStringExtra("recover.pass.user.id"));
    }
}
