package ru.lorrenia.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.chats.mvp.model.ChatConversation;
import ru.lorrenia.chats.ui.activity.ChatActivity;
import ru.lorrenia.company.ui.activity.CompanyActivity;
import ru.lorrenia.contacts.ui.activity.ContactActivity;
import ru.lorrenia.contacts.ui.activity.ContactSearchActivity;
import ru.lorrenia.stubserver.StubServer;
import ru.lorrenia.ui.activity.NavigationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contacts: my contacts and requests, people search, the contact card and its
 * friendship actions, through the app's own screens against the stand-in server.
 */
public class ContactsTest extends AppTestCase {

    static final String IGOR_ID = "1004";
    private static final String PUSH_CONTACT_ID = "ru.lorrenia.io.notification.NotificationHandler.push.contact.user.id.from";
    private static final int DRAWER_CONTACTS = 5;

    /**
     * The way through: search by name and age, open the person, ask; as that person see
     * the request (drawer badge, requests tab) and approve it in the list; both see each other
     * among their contacts.
     */
    @Test
    public void askFromSearchThenApproveAsThatPersonShowsInBothLists() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        NavigationActivity nav = openContacts();
        assertEquals("0", text(nav, R.id.count_text_view));
        assertEquals(App.getContext().getString(R.string.contacts_nothing_found), text(nav, R.id.empty_list_chat_text));

        nav.findViewById(R.id.search_button).performClick();
        Activity search = start(ContactSearchActivity.class);
        waitFor("people", () -> !rowNames(search).isEmpty());
        searchByName(search, "волков");
        waitFor("name search", () -> rowNames(search).size() == 1);
        setAge(search, "25", "35");
        waitFor("age search", () -> asList("Игорь Дмитриевич Волков").equals(rowNames(search)));

        row(search, 0).performClick();
        Activity card = start(ContactActivity.class);
        waitFor("card", () -> "Игорь Дмитриевич Волков".equals(text(card, R.id.name)));
        card.findViewById(R.id.question_block).performClick();
        waitFor("asked", () -> card.findViewById(R.id.asked_contact).getVisibility() == View.VISIBLE);
        assertTrue(StubServer.dump("friends"), StubServer.dump("friends")
                .contains("\"user_from\":{\"id\":\"1001\"},\"user_to\":{\"id\":\"1004\"},\"status\":\"requested\""));
        // The search list that opened the card follows the change.
        assertEquals(View.VISIBLE, row(search, 0).findViewById(R.id.requested_message).getVisibility());

        signIn(OTHER_APPLICANT_LOGIN, OTHER_APPLICANT_PASSWORD);
        NavigationActivity igorNav = openContacts();
        waitFor("requests badge", () -> "1".equals(drawerBadge(igorNav)));
        selectTab(igorNav, 1);
        waitFor("request row", () -> rowNames(igorNav).size() == 1);
        assertEquals(asList("Анна Сергеевна Соколова"), rowNames(igorNav));
        View answer = row(igorNav, 0).findViewById(R.id.menu_answer_contact);
        assertEquals(View.VISIBLE, answer.getVisibility());
        answer.performClick();
        clickPopupItem("Принять");
        waitFor("approved", () -> StubServer.dump("friends").contains("\"status\":\"approved\""));
        waitFor("in contacts mark", () -> row(igorNav, 0).findViewById(R.id.in_contact_list).getVisibility() == View.VISIBLE);
        // The answer comes back over the chat socket and lowers the badge.
        waitFor("badge down", () -> drawerBadge(igorNav) == null);

        selectTab(igorNav, 0);
        waitFor("Igor's contacts", () -> asList("Анна Сергеевна Соколова").equals(rowNames(igorNav)));
        assertEquals("1", text(igorNav, R.id.count_text_view));

        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        NavigationActivity annaNav = openContacts();
        waitFor("Anna's contacts", () -> asList("Игорь Дмитриевич Волков").equals(rowNames(annaNav)));
        assertEquals("1", text(annaNav, R.id.count_text_view));
    }

    /**
     * A contact_request push opens the card by id: the profile sections, a skill liked and
     * unliked, the company link and "write", which opens a new chat with the person.
     */
    @Test
    public void cardFromPushShowsTheProfileAndRunsLikesCompanyLinkAndWrite() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        Intent push = new Intent(App.getContext(), NavigationActivity.class)
                .putExtra(PUSH_CONTACT_ID, IGOR_ID);
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, push).setup().get();
        Activity card = start(ContactActivity.class);
        waitFor("card", () -> "Игорь Дмитриевич Волков".equals(text(card, R.id.name)));
        assertEquals("Водитель-экспедитор", text(card, R.id.position));
        assertEquals("ОбьТехСервис", text(card, R.id.company));
        assertEquals("Новосибирск", text(card, R.id.city_text));
        assertEquals(View.VISIBLE, card.findViewById(R.id.district_text).getVisibility());
        assertTrue(text(card, R.id.district_text).endsWith("Ленинский"));
        assertEquals(2, ((ViewGroup) card.findViewById(R.id.experience_list)).getChildCount());
        assertEquals(View.VISIBLE, card.findViewById(R.id.education_card).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.courses_card).getVisibility());
        assertEquals(App.getContext().getString(R.string.ask_contact), text(card, R.id.question_title));

        View chip = skillChip(card, "Погрузка и разгрузка");
        chip.findViewById(R.id.like).performClick();
        waitFor("liked", () -> "1".equals(((TextView) chip.findViewById(R.id.number_text_view_2)).getText().toString())
                && chip.findViewById(R.id.chips_yellow).getVisibility() == View.VISIBLE);
        assertTrue(skillUsers(IGOR_ID, "6").contains("1001"));
        chip.findViewById(R.id.like_2).performClick();
        waitFor("unliked", () -> chip.findViewById(R.id.chips_gray).getVisibility() == View.VISIBLE);
        assertEquals("0", ((TextView) chip.findViewById(R.id.number_text_view)).getText().toString());
        assertTrue(skillUsers(IGOR_ID, "6").isEmpty());

        card.findViewById(R.id.last_company_block).performClick();
        assertEquals(2, awaitStarted(CompanyActivity.class).getIntExtra(CompanyActivity.CLICK_POSITION_ID, 0));

        card.findViewById(R.id.message_button_top).performClick();
        Intent chat = awaitStarted(ChatActivity.class);
        assertEquals(4, chat.getIntExtra("ru.lorrenia.chats.ui.fragment.chat.conversation.type", 0));
        ChatConversation conversation = chat.getParcelableExtra("ru.lorrenia.chats.ui.fragment.chat.conversation");
        assertEquals("Игорь Волков", conversation.getFullName());
    }

    /**
     * Asked with the add button of a search row; the asked user answers on the card opened from
     * the requests list, then removes the contact there: each change reaches the list row.
     */
    @Test
    public void answerAndRemoveOnTheCardReachTheListThatOpenedIt() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        Activity search = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        searchByName(search, "Игорь");
        waitFor("found", () -> asList("Игорь Дмитриевич Волков").equals(rowNames(search)));
        row(search, 0).findViewById(R.id.add_contact).performClick();
        waitFor("requested", () -> row(search, 0).findViewById(R.id.requested_message).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(search, 0).findViewById(R.id.add_contact).getVisibility());

        signIn(OTHER_APPLICANT_LOGIN, OTHER_APPLICANT_PASSWORD);
        NavigationActivity nav = openContacts();
        selectTab(nav, 1);
        waitFor("request row", () -> rowNames(nav).size() == 1);
        row(nav, 0).performClick();
        Activity card = start(ContactActivity.class);
        assertEquals(App.getContext().getString(R.string.answer_contact), text(card, R.id.question_title));
        card.findViewById(R.id.question_block).performClick();
        card.findViewById(R.id.approve_button).performClick();
        waitFor("approved", () -> App.getContext().getString(R.string.in_contact).equals(text(card, R.id.question_title)));
        assertTrue(StubServer.dump("friends").contains("\"status\":\"approved\""));
        assertEquals(View.VISIBLE, row(nav, 0).findViewById(R.id.in_contact_list).getVisibility());

        card.findViewById(R.id.question_block).performClick();
        card.findViewById(R.id.remove_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("removed", () -> App.getContext().getString(R.string.ask_contact).equals(text(card, R.id.question_title)));
        assertTrue(StubServer.dump("friends").contains("\"status\":\"deleted\""));
        assertEquals(View.VISIBLE, row(nav, 0).findViewById(R.id.add_contact).getVisibility());
    }

    /**
     * A ban from the card's menu (no friendship yet) shows on both sides' search rows; the one who
     * banned lifts it from the row's menu.
     */
    @Test
    public void banOnTheCardThenUnbanInTheList() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        Activity search = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        searchByName(search, "Волков");
        waitFor("found", () -> rowNames(search).size() == 1);
        row(search, 0).performClick();
        Activity card = start(ContactActivity.class);
        waitFor("card", () -> card.findViewById(R.id.more_button).getVisibility() == View.VISIBLE);
        card.findViewById(R.id.more_button).performClick();
        clickPopupItem("Заблокировать");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("banned", () -> card.findViewById(R.id.unban_block).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, card.findViewById(R.id.more_button).getVisibility());
        assertEquals(View.VISIBLE, row(search, 0).findViewById(R.id.ban_from_me_message).getVisibility());

        signIn(OTHER_APPLICANT_LOGIN, OTHER_APPLICANT_PASSWORD);
        Activity igorSearch = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        searchByName(igorSearch, "Соколова");
        waitFor("Anna", () -> rowNames(igorSearch).size() == 1);
        assertEquals(View.VISIBLE, row(igorSearch, 0).findViewById(R.id.ban_for_me_message).getVisibility());

        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        Activity again = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        searchByName(again, "Волков");
        waitFor("banned row", () -> rowNames(again).size() == 1
                && row(again, 0).findViewById(R.id.ban_from_me_message).getVisibility() == View.VISIBLE);
        row(again, 0).findViewById(R.id.ban_from_me_message).performClick();
        clickPopupItem("Разблокировать");
        waitFor("unbanned", () -> row(again, 0).findViewById(R.id.add_contact).getVisibility() == View.VISIBLE);
        assertTrue(StubServer.dump("friends").contains("\"status\":\"deleted\""));
    }

    // ------------------------------------------------------------------ helpers (screens)

    /** The launcher, then the drawer's "Contacts" through the profile gate. */
    static NavigationActivity openContacts() {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        ListView drawer = nav.findViewById(R.id.menu_list);
        drawer.performItemClick(null, DRAWER_CONTACTS, DRAWER_CONTACTS);
        waitFor("contacts screen", () -> nav.findViewById(R.id.contact_list_container) != null
                && nav.findViewById(R.id.progress) != null && findList(nav) != null
                && findList(nav).getAdapter() != null && !isLoading(nav));
        return nav;
    }

    private static boolean isLoading(Activity activity) {
        View progress = ((View) findList(activity).getParent().getParent()).findViewById(R.id.progress);
        return progress != null && progress.getVisibility() == View.VISIBLE;
    }

    /** Runs the activity of the type once started (others, e.g. the tour, passed over), as the system would. */
    static <T extends Activity> T start(Class<T> type) {
        return start(awaitStarted(type), type);
    }

    static void selectTab(Activity activity, int index) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(index).select();
        idle();
    }

    static void searchByName(Activity search, String name) {
        EditText input = search.findViewById(R.id.search_bar_text);
        input.setText(name);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /**
     * Types the ages (null: field left as is) into the filter drawer of a screen open for a while,
     * and lets the 2 s pause after typing pass.
     */
    static void setAge(Activity search, String from, String to) {
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        if (from != null) {
            ((EditText) search.findViewById(R.id.edit_age_from)).setText(from);
        }
        if (to != null) {
            ((EditText) search.findViewById(R.id.edit_age_to)).setText(to);
        }
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
    }

    /** Picks an item of the last shown popup menu by its title. */
    static void clickPopupItem(String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView().findViewById(android.R.id.list) != null
                ? (ListView) popup.getContentView().findViewById(android.R.id.list)
                : viewIn(popup.getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    // ------------------------------------------------------------------ helpers (reading)

    static RecyclerView findList(Activity activity) {
        View container = activity.findViewById(R.id.contact_list_container);
        return container == null ? null : (RecyclerView) container.findViewById(R.id.content);
    }

    /** The rows of the shown people list, laid out as on a screen (not AppTestCase's list positions). */
    protected static View row(Activity activity, int index) {
        return rows(activity).get(index);
    }

    static List<View> rows(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<View> result = new ArrayList<>();
        RecyclerView list = findList(activity);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getId() == R.id.list_item) {
                result.add(list.getChildAt(i));
            }
        }
        return result;
    }

    static List<String> rowNames(Activity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) {
            names.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    static String drawerBadge(NavigationActivity nav) {
        rows(nav);
        ListView drawer = nav.findViewById(R.id.menu_list);
        View item = drawer.getChildAt(DRAWER_CONTACTS - drawer.getFirstVisiblePosition());
        TextView badge = item == null ? null : (TextView) item.findViewById(R.id.unread_count);
        return badge == null || badge.getVisibility() != View.VISIBLE ? null : badge.getText().toString();
    }

    private static View skillChip(Activity card, String title) {
        ViewGroup chips = card.findViewById(R.id.skills_chips);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (title.equals(((TextView) chips.getChildAt(i).findViewById(R.id.title_text_view)).getText().toString())) {
                return chips.getChildAt(i);
            }
        }
        throw new AssertionError("no skill " + title);
    }

    /** The ids of the users who liked the skill, as the server stores them. */
    private static List<String> skillUsers(String profileId, String skillId) {
        List<String> users = new ArrayList<>();
        JsonObject profile = stored("profiles", "id", profileId);
        for (JsonElement skill : profile == null ? new JsonArray() : profile.getAsJsonArray("skills")) {
            if (skillId.equals(skill.getAsJsonObject().get("id").getAsString())) {
                for (JsonElement user : skill.getAsJsonObject().getAsJsonArray("users")) {
                    users.add(user.getAsString());
                }
            }
        }
        return users;
    }
}
