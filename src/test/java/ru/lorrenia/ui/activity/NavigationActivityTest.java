/*
 * Checks the main navigation screen against the stub server. It covers the first-start tour, the
 * drawer rows for a guest, an applicant and an employer, the screens those rows open, the header,
 * the back key, the unread badges, and what sign-out and a deactivated account do. Each drawer
 * table lists a label, a target class and a text the target shows. assertDrawer launches the
 * screen and compares the labels in order. It then clicks each row and either checks the started
 * activity or waits until the details container holds a new fragment of that class showing that
 * text. Two tests first call vacancies from their cards so the call history has entries. Server
 * state is changed through direct HTTP calls made by the shared token and call helpers, outside
 * the app's screens.
 */
package ru.lorrenia.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.mvp.common.AuthUtils;
import ru.lorrenia.auth.mvp.model.gson.GsonUserProfile;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.callhistory.ui.fragment.CallHistoryListFragment;
import ru.lorrenia.chats.ui.fragment.ChatsListFragment;
import ru.lorrenia.chatszendesk.ui.fragment.ChatsZendeskFragment;
import ru.lorrenia.company.ui.fragment.CompaniesListFragment;
import ru.lorrenia.contacts.ui.fragment.ContactsMainFragment;
import ru.lorrenia.favorite.ui.fragment.FavoritesListFragmentNew;
import ru.lorrenia.resume.ui.fragment.ResumesMainMVPFragment;
import ru.lorrenia.settings.ui.fragment.SettingsFragment;
import ru.lorrenia.subscription.ui.fragment.SubscriptionsListFragment;
import ru.lorrenia.tour.ui.activity.TourMVPActivity;
import ru.lorrenia.ui.activity.vacancy.VacancyActivity;
import ru.lorrenia.ui.fragments.search.SearchMainFragment;
import ru.lorrenia.ui.fragments.vacancies.VacanciesRecyclerFragment;
import ru.lorrenia.ui.fragments.vacancies.VacancyAddFragment;
import ru.lorrenia.ui.fragments.vacancies.VacancyFragmentTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationActivityTest extends AppTestCase {

    /** What a search shows depends on the search saved last: any vacancy row. */
    private static final String VACANCIES = "";

    /**
     * Drawer rows: label, the screen it opens, a text that screen shows from the server's data
     * ({@link #VACANCIES}: vacancy rows).
     */
    private static final Object[][] GUEST = {
            {"Войти", SignInActivity.class, null},
            {"Поиск вакансий", SearchMainFragment.class, VACANCIES},
            {"Компании", CompaniesListFragment.class, "Кедровый путь"},
            {"Избранное", FavoritesListFragmentNew.class, "Войдите, чтобы видеть этот список на всех устройствах"},
            {"Мои звонки", CallHistoryListFragment.class, "Водитель категории C"},
            {"Поддержка", ChatsZendeskFragment.class, "У вас пока нет обращений"},
            {"Настройки", SettingsFragment.class, "Войти"},
    };
    /**
     * Rows after an applicant signs in. By index, 3 is the resumes screen, 4 messages, 5 contacts
     * and 7 the call history; the sign-out, badge and call-history checks use these positions.
     */
    private static final Object[][] APPLICANT = {
            {"Поиск вакансий", SearchMainFragment.class, VACANCIES},
            {"Компании", CompaniesListFragment.class, "Кедровый путь"},
            {"Избранное", FavoritesListFragmentNew.class, "Здесь пока ничего нет"},
            {"Мои резюме", ResumesMainMVPFragment.class, "Логист"},
            {"Сообщения", ChatsListFragment.class, "Здравствуйте! Да, после 14:00."},
            {"Контакты", ContactsMainFragment.class, "У вас пока нет контактов"},
            {"Подписки", SubscriptionsListFragment.class, "Здесь пока ничего нет"},
            {"Мои звонки", CallHistoryListFragment.class, "Водитель категории C"},
            {"Поддержка", ChatsZendeskFragment.class, "У вас пока нет обращений"},
            {"Настройки", SettingsFragment.class, "Настройки приватности"},
    };
    /**
     * The employer's drawer has no call history, resumes or messages rows, so its test checks only
     * that each row opens its screen.
     */
    private static final Object[][] HR = {
            {"Поиск вакансий", SearchMainFragment.class, VACANCIES},
            {"Компании", CompaniesListFragment.class, "Кедровый путь"},
            {"Избранное", FavoritesListFragmentNew.class, "Здесь пока ничего нет"},
            {"Подписки", SubscriptionsListFragment.class, "Здесь пока ничего нет"},
            {"Поддержка", ChatsZendeskFragment.class, "У вас пока нет обращений"},
            {"Создать вакансию", VacancyAddFragment.class, "Перейти на сайт"},
            {"Настройки", SettingsFragment.class, "Настройки приватности"},
    };

    /** Vacancies called from their cards before the drawer is tried: id, header, phone, company. */
    private static final String[][] CALLED = {
            {"5001", "Водитель категории C", "+7 (383) 200-01-10", "Кедровый путь"},
            {"5017", "Backend-разработчик", "+7 (383) 200-02-26", "ОбьТехСервис"},
    };

    private static Intent launcherIntent() {
        // The package's launch intent, so NavigationActivity starts as it would from the launcher.
        return App.getContext().getPackageManager().getLaunchIntentForPackage("ru.lorrenia");
    }

    private static NavigationActivity launch() {
        // setup takes the activity through create, start and resume to a visible window before it
        // is returned.
        return Robolectric.buildActivity(NavigationActivity.class, launcherIntent()).setup().get();
    }

    @Test
    public void firstStartOpensTheTour() {
        NavigationActivity activity = launch();

        // On a first start the screen starts the tour at once, so the tour is the next recorded
        // activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TourMVPActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void afterTheTourTheSearchShowsTheSavedCitysVacancies() {
        // Without GPS the tour takes the city the server locates (Новосибирск).
        LocationManager location = (LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        NavigationActivity activity = launch();
        ShadowActivity.IntentForResult tourIntent = shadowOf(activity).getNextStartedActivityForResult();
        TourMVPActivity tour = Robolectric.buildActivity(TourMVPActivity.class, tourIntent.intent).setup().get();
        waitFor("the located city", () -> "Новосибирск".equals(
                ((TextView) tour.findViewById(R.id.city_text)).getText().toString()));
        // The same button is clicked twice: the first click moves from the job-title page to the
        // city page, and the second finishes the tour.
        tour.findViewById(R.id.action_start_navigation_activity).performClick();
        tour.findViewById(R.id.action_start_navigation_activity).performClick();
        assertTrue(tour.isFinishing());

        // Robolectric does not route results between activities, so the tour's result is handed
        // back by hand with the original request's intent.
        shadowOf(activity).receiveResult(tourIntent.intent, shadowOf(tour).getResultCode(), shadowOf(tour).getResultIntent());

        waitFor("vacancies of Новосибирск", () -> {
            // Each vacancy row's requirements view is read as its city. At least one row must be
            // shown, and every one must name Новосибирск.
            List<String> cities = texts(activity.findViewById(R.id.details), R.id.list_item_vacancy_requirements_text_view);
            return !cities.isEmpty() && cities.stream().allMatch("Новосибирск"::equals);
        });
    }

    @Test
    public void guestDrawerItemsOpenTheirScreens() {
        // Calls are made before launching so the call history has rows to check. Row 4 of the
        // guest drawer is that screen.
        callFromTheCards();
        assertCallHistory(assertDrawer(GUEST), 4);
    }

    @Test
    public void applicantDrawerItemsOpenTheirScreens() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        callFromTheCards();
        // For an applicant the call history sits at row 7.
        assertCallHistory(assertDrawer(APPLICANT), 7);
    }

    @Test
    public void hrDrawerItemsOpenTheirScreens() {
        signIn(HR_LOGIN, HR_PASSWORD);
        // The employer makes no calls and has no call-history check, since that drawer has no such
        // row.
        assertDrawer(HR);
    }

    @Test
    public void headerShowsNameLoginAndPhoto() throws IOException {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        // The user has set a photo elsewhere (as the profile editor does: upload, then PATCH).
        String token = token(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        // The upload answers with a files array. Its first object is sent back unchanged as the
        // profile's photo field.
        JsonObject file = call(token, new Request.Builder().url(API + "files?type=img").post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("filename", "me.png", RequestBody.create(MediaType.parse("image/png"), PNG))
                .build())).getAsJsonArray("files").get(0).getAsJsonObject();
        JsonObject photo = new JsonObject();
        photo.add("photo", file);
        call(token, new Request.Builder().url(API + "profiles/self")
                .patch(RequestBody.create(MediaType.parse("application/json"), photo.toString())));

        NavigationActivity activity = launch();

        View header = activity.findViewById(R.id.header_menu);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("Анна Соколова", ((TextView) header.findViewById(R.id.user_name)).getText().toString());
        assertEquals(APPLICANT_LOGIN, ((TextView) header.findViewById(R.id.user_login)).getText().toString());
        ImageView image = header.findViewById(R.id.user_photo);
        // Picasso hands its results over in batches after a delay of the (Robolectric) clock.
        waitFor("the profile photo in the header", () -> {
            // Each poll advances the clock by 250 ms. The wait ends once the image's drawable no
            // longer comes from the cover resource, meaning a loaded image has replaced it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.cover;
        });
    }

    @Test
    public void backClosesTheDrawerThenTwoBacksExit() {
        NavigationActivity activity = launch();
        // Opening the drawer animates, and frames drives that animation so the open state can be
        // checked.
        activity.getDrawer().openDrawer(Gravity.START);
        frames(activity);
        assertTrue(activity.getDrawer().isDrawerOpen(Gravity.START));

        // With the drawer open, the first back only closes it: no toast and no finish.
        activity.onBackPressed();
        frames(activity);
        assertFalse(activity.getDrawer().isDrawerOpen(Gravity.START));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // With the drawer closed, one back shows the exit hint and leaves the screen open. The
        // next back finishes it.
        activity.onBackPressed();
        assertEquals("Нажмите «Назад» ещё раз, чтобы выйти", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badgesFollowTheCountersAndTheChatSocket() throws IOException {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        NavigationActivity activity = launch();
        // profiles/self?enable_counters=1: one unread conversation, no contact requests.
        waitFor("unread 1", () -> "1".equals(badge(activity, 4)));
        assertNull(badge(activity, 5));

        // The employer writes in the conversation the applicant had read; another user asks for
        // contact. The socket tells the drawer.
        String hr = token(HR_LOGIN, HR_PASSWORD);
        JsonObject message = new JsonObject();
        message.addProperty("message", "Добрый день!");
        // The employer posts into conversation 102 through the API. The badge must go from 1 to 2
        // with no action in the app.
        call(hr, new Request.Builder().url(API + "conversations/102/messages")
                .post(RequestBody.create(MediaType.parse("application/json"), message.toString())));
        waitFor("unread 2", () -> "2".equals(badge(activity, 4)));

        String other = token(OTHER_APPLICANT_LOGIN, OTHER_APPLICANT_PASSWORD);
        // A contact request from a third account. The wait checks that a counter of 1 appears on
        // the contacts row.
        call(other, new Request.Builder().url(API + "friends?user_id_to=1001")
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")));
        waitFor("contact request 1", () -> "1".equals(badge(activity, 5)));
    }

    @Test
    public void deactivatedAccountIsToldAndSignedOut() throws IOException {
        // A session kept on the device from before the account was deactivated.
        String token = token(BLOCKED_LOGIN, BLOCKED_PASSWORD);
        JsonObject self = call(token, new Request.Builder().url(API + "users/self"));
        // Stores the profile and token as the device's session before launch. The true result is
        // asserted, so a failed save cannot later pass for a sign-out.
        assertTrue(AuthUtils.saveAuth(new Gson().fromJson(self, GsonUserProfile.class), token));

        NavigationActivity activity = launch();

        // The notice appears asynchronously after launch, so the latest dialog is polled.
        waitFor("the blocked notice", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ваша учётная запись заблокирована. Обратитесь в службу поддержки",
                shadowOf(dialog).getMessage().toString());
        // After the negative button, the session is dropped and the drawer's first row becomes the
        // guest's sign-in label.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor("signed out", () -> !AuthManager.userIsAuth());
        assertEquals(GUEST[0][0], drawerLabels(activity).get(0));
    }

    /**
     * Sign-out from the drawer: the session goes (the last login is kept), the screens listening
     * for it are told, the drawer turns to a guest's and the account screen gives way to the search.
     */
    @Test
    public void signOutTurnsTheDrawerToAGuestsAndLeavesAccountScreens() {
        // The counter is created before sign-in so both broadcasts are counted; the values 1 and 2
        // below tell sign-in and sign-out apart.
        AtomicInteger broadcasts = authBroadcasts();
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        // The sign-in is announced once the user's replies are loaded.
        waitFor("sign-in broadcast", () -> broadcasts.get() == 1);
        NavigationActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_menu).getVisibility());
        // Row 3 is the resumes screen. Its fragment is kept so the test can later require that
        // exact instance to be replaced.
        clickDrawerItem(activity, 3);
        waitFor("resumes", () -> shows(details(activity), ResumesMainMVPFragment.class));
        Fragment resumes = details(activity);

        signOut(activity);

        assertFalse(AuthManager.userIsAuth());
        assertEquals("", AuthManager.getUser().getUserId());
        assertEquals(APPLICANT_LOGIN, AuthManager.getLastLogin());
        // The header and the labels are checked right after sign-out. The header is checked again
        // after the broadcast, so a listener reacting to it cannot bring the header back
        // unnoticed.
        assertEquals(View.GONE, activity.findViewById(R.id.header_menu).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_list).getVisibility());
        assertEquals(labels(GUEST), drawerLabels(activity));
        waitFor("sign-out broadcast", () -> broadcasts.get() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.header_menu).getVisibility());
        // The resumes screen needs an account, so a search fragment must replace that very
        // instance.
        waitFor("search after sign-out", () -> details(activity) != resumes
                && details(activity) instanceof SearchMainFragment);
    }

    /** The recommendations a push opens need an account: at sign-out they give way to the search. */
    @Test
    public void signOutLeavesTheRecommendationsOfAPush() {
        AtomicInteger broadcasts = authBroadcasts();
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        waitFor("sign-in broadcast", () -> broadcasts.get() == 1);
        Intent push = launcherIntent()
                .putExtra("ru.lorrenia.io.notification.NotificationHandler.push.vacancies.recommendation", true);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, push).setup().get();
        assertTrue(details(activity) instanceof VacanciesRecyclerFragment);

        signOut(activity);

        waitFor("search after sign-out", () -> details(activity) instanceof SearchMainFragment);
    }

    // ------------------------------------------------------------------ drawer

    private static void signOut(NavigationActivity activity) {
        // The drawer is opened and the poligon view tapped before the sign-out item is clicked.
        activity.getDrawer().openDrawer(Gravity.START);
        activity.findViewById(R.id.poligon).performClick();
        activity.findViewById(R.id.signout_menu).performClick();
    }

    /** Calls the phone of each vacancy of {@link #CALLED} from its card's contacts sheet. */
    private static void callFromTheCards() {
        for (String[] vacancy : CALLED) {
            // The card must finish loading before its contacts button is used.
            Activity card = VacancyFragmentTest.openCard(Integer.parseInt(vacancy[0]));
            VacancyFragmentTest.waitForCard(card);
            card.findViewById(R.id.vacancy_contacts_button).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            // The bottom sheet's first child is the contacts list. Row 1 is clicked as the phone
            // entry.
            ListView rows = (ListView) ((ViewGroup) sheet.findViewById(R.id.design_bottom_sheet)).getChildAt(0);
            rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        }
        // Clears the activities the calls started, so later checks of started activities see only
        // what the navigation screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The call history at this drawer row lists the calls made; a row opens its vacancy. */
    private static void assertCallHistory(NavigationActivity activity, int position) {
        clickDrawerItem(activity, position);
        waitFor("the call history", () -> details(activity) instanceof CallHistoryListFragment);
        ListView list = details(activity).getView().findViewById(android.R.id.list);
        // Rows are keyed by header text, with phone then company as the value, so the comparison
        // with CALLED does not depend on list order.
        Map<String, String[]> shown = new HashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            shown.put(text(row, R.id.list_item_vacancy_header_text_view), new String[]{
                    text(row, R.id.list_item_vacancy_phone_text_view),
                    text(row, R.id.list_item_vacancy_company_text_view)});
        }
        // With the per-vacancy check below, this requires exactly the two called vacancies to be
        // listed. A repeated header would collapse in the map and fail here.
        assertEquals(CALLED.length, shown.size());
        for (String[] vacancy : CALLED) {
            assertArrayEquals(vacancy[1], new String[]{vacancy[2], vacancy[3]}, shown.get(vacancy[1]));
        }

        View first = list.getAdapter().getView(0, null, list);
        list.performItemClick(first, 0, 0);
        // The list's order is not fixed, so the first row's header decides which CALLED entry it
        // is. Its id must match the one the started VacancyActivity carries.
        String[] called = CALLED[0][1].equals(text(first, R.id.list_item_vacancy_header_text_view)) ? CALLED[0] : CALLED[1];
        assertEquals(Integer.parseInt(called[0]),
                nextStarted(VacancyActivity.class).getIntExtra("ru.lorrenia.vacancies.vacancy.id", 0));
    }

    /**
     * Runs a second of frames: the drawer's slide moves on when the window draws (Robolectric draws
     * only when asked).
     */
    private static void frames(Activity activity) {
        // Sixty steps of 17 ms make about a second. Each step runs due main-looper tasks, then
        // draws the decor into an off-screen bitmap of the window's size.
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            decor.draw(canvas);
        }
    }

    private static NavigationActivity assertDrawer(Object[][] items) {
        NavigationActivity activity = launch();
        shadowOf(activity).getNextStartedActivity(); // the first start's tour
        assertEquals(labels(items), drawerLabels(activity));
        for (int i = 0; i < items.length; i++) {
            String label = (String) items[i][0];
            Class<?> screen = (Class<?>) items[i][1];
            String text = (String) items[i][2];
            // The fragment shown before the click is kept, so the wait requires a new instance and
            // not the previous screen.
            Fragment before = details(activity);
            clickDrawerItem(activity, i);
            // A row that opens an activity, like the guest's sign-in, is checked by the started
            // intent and not awaited.
            if (Activity.class.isAssignableFrom(screen)) {
                assertEquals(label, screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
                continue;
            }
            waitFor(label + " → " + screen.getSimpleName() + " showing «" + text + "»", () -> {
                Fragment shown = details(activity);
                // VACANCIES is matched by reference. That row passes when any vacancy header is
                // shown; any other row passes when some shown text equals its own text exactly.
                return shown != before && shows(shown, screen) && (text == VACANCIES
                        ? !texts(shown.getView(), R.id.list_item_vacancy_header_text_view).isEmpty()
                        : texts(shown.getView(), 0).contains(text));
            });
        }
        return activity;
    }

    private static List<String> labels(Object[][] items) {
        List<String> labels = new ArrayList<>();
        for (Object[] item : items) {
            labels.add((String) item[0]);
        }
        return labels;
    }

    private static List<String> drawerLabels(NavigationActivity activity) {
        // Each label is read by building the row's view from the adapter, so rows off screen count
        // too.
        ListView menu = activity.findViewById(R.id.menu_list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            labels.add(((TextView) row.findViewById(R.id.menu_text_view)).getText().toString());
        }
        return labels;
    }

    private static void clickDrawerItem(NavigationActivity activity, int position) {
        // The drawer is opened first, and the click passes the list's own item id for that
        // position.
        activity.getDrawer().openDrawer(Gravity.START);
        ListView menu = activity.findViewById(R.id.menu_list);
        View row = menu.getAdapter().getView(position, null, menu);
        menu.performItemClick(row, position, menu.getItemIdAtPosition(position));
    }

    private static Fragment details(NavigationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.details);
    }

    /** The fragment is of this class, or hosts one (ProfileCheckFragment shows the gated screens). */
    private static boolean shows(Fragment fragment, Class<?> screen) {
        // A null fragment, meaning nothing is in the container, never matches.
        if (fragment == null) {
            return false;
        }
        if (screen.isInstance(fragment)) {
            return true;
        }
        // getHost is null for a detached fragment, and a detached fragment cannot be asked for its
        // child manager, so that case returns false.
        if (fragment.getHost() == null) {
            return false;
        }
        // Child fragments are searched recursively, so a screen hosted inside a gate fragment
        // still counts.
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (shows(child, screen)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the shown TextViews under the view (with this id, or any when 0). */
    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        // Views that are not shown, by their own visibility or an ancestor's, are skipped with
        // their subtrees, so only what the user would see is collected.
        if (view == null || !view.isShown()) {
            return texts;
        }
        // An id of 0 collects every shown TextView; any other id only those with that id.
        if (view instanceof TextView && (id == 0 || view.getId() == id)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return texts;
    }

    // ------------------------------------------------------------------ others, outside the app

    /** A 1×1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
}
