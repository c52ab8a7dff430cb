/*
 * Tests the vacancy card. openCard builds VacancyActivity from a vacancy id, waitForCard waits
 * until the card content is visible, and startedClass reads the class of the next started
 * activity. The signed-in test opens a card from the search list, switches the favourite on and
 * off, calls from the contacts sheet, taps reply, then opens a chat from a second card, checking
 * the stub server's recorded data after each server step. The guest test checks that reply and
 * favourite each lead to sign-in and that the favourite box stays unchecked.
 */
package ru.lorrenia.ui.fragments.vacancies;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.chats.ui.activity.ChatActivity;
import ru.lorrenia.resume.ui.activity.ChoiceResumeActivity;
import ru.lorrenia.stubserver.StubServer;
import ru.lorrenia.ui.activity.NavigationActivity;
import ru.lorrenia.ui.activity.vacancy.VacancyActivity;
import ru.lorrenia.ui.activity.vacancy.VacancyItemActivity;
import ru.lorrenia.ui.fragments.search.SearchMainFragmentTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VacancyFragmentTest extends AppTestCase {

    /** Opens the card by id, as VacancyActivity does for links, chats and the call history. */
    public static Activity openCard(int vacancyId) {
        Intent intent = new Intent().putExtra("ru.lorrenia.vacancies.vacancy.id", vacancyId);
        return Robolectric.buildActivity(VacancyActivity.class, intent).setup().get();
    }

    public static void waitForCard(Activity card) {
        // The visibility of the content view is the sign that the card has finished loading.
        waitFor("the vacancy card", () -> card.findViewById(R.id.vacancy_content).getVisibility() == View.VISIBLE);
    }

    public static String startedClass(Activity activity) {
        // Each read takes the intent off the recorded queue, so a later call sees only activities
        // started after this one; null means nothing was started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void cardFromTheListCallsFavouritesRepliesAndChats() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        NavigationActivity search = SearchMainFragmentTest.startSearch();
        RecyclerView list = search.findViewById(R.id.search_list_container).findViewById(R.id.content);
        waitFor("the list", () -> !SearchMainFragmentTest.rows(list).isEmpty());
        String header = SearchMainFragmentTest.rows(list).get(0);
        // The tap only records the VacancyItemActivity intent, so the card is built from that same
        // intent below.
        list.getChildAt(0).findViewById(R.id.item).performClick();
        Intent tap = shadowOf(search).getNextStartedActivity();
        assertEquals(VacancyItemActivity.class.getName(), tap.getComponent().getClassName());

        Activity card = Robolectric.buildActivity(VacancyItemActivity.class, tap).setup().get();
        waitForCard(card);
        assertEquals(header, ((TextView) card.findViewById(R.id.vacancy_header_text_view)).getText().toString());
        // The id comes from the vacancy parcel the tap sent, so the stub server records can be
        // matched to this card.
        int id = tap.<ru.lorrenia.io.model.Vacancy>getParcelableExtra("ru.lorrenia.vacancies.vacancy.item").getIdentifier();

        // Favourite on, then off.
        card.findViewById(R.id.vacancy_favorite_check_box).performClick();
        // The stub server's favorites dump is matched as a JSON substring on this vacancy's id.
        waitFor("the favourite stored", () -> StubServer.dump("favorites").contains("\"vacancy_id\":" + id));
        // The second click waits until the box is enabled again, which the test takes as the end
        // of the first request.
        waitFor("the box enabled", () -> card.findViewById(R.id.vacancy_favorite_check_box).isEnabled());
        card.findViewById(R.id.vacancy_favorite_check_box).performClick();
        // An exact empty array needs the account to have no other favourites stored.
        waitFor("the favourite removed", () -> StubServer.dump("favorites").equals("[]"));

        // Call from the contacts sheet: the dialer opens and the call is counted.
        card.findViewById(R.id.vacancy_contacts_button).performClick();
        waitFor("the contacts sheet", () -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The bottom sheet's first child is the list of contact rows.
        ListView rows = (ListView) ((ViewGroup) sheet.findViewById(R.id.design_bottom_sheet)).getChildAt(0);
        // Row 1, the second row of the sheet, is the one the dial intent is expected from.
        int phoneRow = 1;
        rows.performItemClick(rows.getAdapter().getView(phoneRow, null, rows), phoneRow, 0);
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));
        // The contact view and the call event are stored separately, so the wait needs both to be
        // present.
        waitFor("the contacts view and the call counted", () -> StubServer.dump("contacts_views").contains("\"vacancy_id\":" + id)
                && StubServer.dump("events").contains("vacancy_call"));

        card.findViewById(R.id.vacancy_reply_button).performClick();
        // Here the reply opens resume choice, unlike the guest test, where it leads to sign-in.
        assertEquals(ChoiceResumeActivity.class.getName(), startedClass(card));

        // The chat loads the profile of the vacancy's owner (here the HR of company 2) and is
        // titled with the vacancy's contact, that owner.
        Activity employerCard = openCard(5017);
        waitForCard(employerCard);
        employerCard.findViewById(R.id.vacancy_chat_button).performClick();
        // The ChatActivity intent the button started is awaited and then built into a running
        // activity.
        Activity chat = start(awaitStarted(ChatActivity.class), ChatActivity.class);
        // The toolbar title is expected to be the vacancy's contact name.
        assertEquals("Мария Андреевна", text(chat, R.id.contact_toolbar_title));
    }

    @Test
    public void aGuestSignsInToReplyOrKeepAFavourite() {
        Activity card = openCard(5001);
        waitForCard(card);
        assertEquals("Водитель категории C",
                ((TextView) card.findViewById(R.id.vacancy_header_text_view)).getText().toString());
        // The benefits are waited on separately, since they are checked after the card is already
        // visible.
        waitFor("the company benefits", () -> ((TextView) card.findViewById(R.id.vacancy_benefits_text_view))
                .getText().toString().contains("Служебный транспорт"));

        card.findViewById(R.id.vacancy_reply_button).performClick();
        assertEquals(SignInActivity.class.getName(), startedClass(card));

        card.findViewById(R.id.vacancy_favorite_check_box).performClick();
        // The first read already took the reply's intent, so this one sees only the favourite
        // click's intent.
        assertEquals(SignInActivity.class.getName(), startedClass(card));
        // For a guest the click leads to sign-in and leaves the box unchecked.
        assertFalse(((android.widget.CheckBox) card.findViewById(R.id.vacancy_favorite_check_box)).isChecked());
    }
}
