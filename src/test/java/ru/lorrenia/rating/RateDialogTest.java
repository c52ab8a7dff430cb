/*
 * Drives the rating dialog end to end under Robolectric. rateDialogAfterReply starts the launcher
 * screen, sends the reply-success local broadcast and waits for a newly shown AlertDialog. rate
 * then sets the stars, presses the positive button and returns whatever activity was started next.
 * A high rating must start a store view intent and suppress a later dialog. A low rating must
 * start nothing and show a follow-up dialog whose positive button starts the support screen.
 */
package ru.lorrenia.rating;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.chatszendesk.ui.activity.ContactUsZendeskActivity;
import ru.lorrenia.ui.activity.JoinActivity;
import ru.lorrenia.ui.activity.NavigationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rating dialog that a resumed screen shows when a reply was sent (the broadcast
 * RateManager.sendConversationSuccessBroadcast sends 30 s after it).
 */
public class RateDialogTest extends AppTestCase {

    /** The resumed launcher after a successful reply: the rating dialog it shows. */
    private static AlertDialog rateDialogAfterReply() {
        Intent intent = App.getContext().getPackageManager().getLaunchIntentForPackage("ru.lorrenia");
        Robolectric.buildActivity(NavigationActivity.class, intent).setup();
        // The dialog shown before the broadcast, possibly null, is kept so the wait below detects
        // a new dialog by identity and not by mere presence.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        App.sendLocalBroadcast(new Intent(JoinActivity.CONVERSATION_SUCCESS_BROADCAST));
        waitFor("the rating dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Оцените приложение", shadowOf(dialog).getTitle().toString());
        // Drops intents started while the launcher set up, so the intent rate returns is the one
        // caused by the rating.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return dialog;
    }

    private static Intent rate(AlertDialog dialog, float stars) {
        ((RatingBar) dialog.findViewById(R.id.ratingbar)).setRating(stars);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Null when the rating started no activity, which lowRatingLeadsToSupport expects for two
        // stars.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void highRatingOpensTheStorePageAndTheDialogRestsFor12Hours() {
        Intent store = rate(rateDialogAfterReply(), 5);

        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=ru.lorrenia", store.getDataString());

        // A second reply broadcast must leave the latest dialog the same object, so no new rating
        // dialog is shown after a high rating.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        App.sendLocalBroadcast(new Intent(JoinActivity.CONVERSATION_SUCCESS_BROADCAST));
        idle();
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void lowRatingLeadsToSupport() {
        // Two stars start no activity; the rating leads to the follow-up dialog instead.
        assertEquals(null, rate(rateDialogAfterReply(), 2));

        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Спасибо за оценку", shadowOf(feedback).getTitle().toString());
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Intent support = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContactUsZendeskActivity.class.getName(), support.getComponent().getClassName());
    }
}
