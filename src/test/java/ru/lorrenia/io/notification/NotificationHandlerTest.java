/*
 * Feeds tapped pushes into the handler that the OneSignal SDK holds, then checks the intent the
 * handler starts and the screen that intent opens. tap clears queued intents, fires the handler
 * with the push's additionalData and returns the next started intent, or null. screenOf checks
 * that the intent starts a new, cleared task, builds NavigationActivity from it and waits for a
 * fragment in the details container. Chat pushes are followed one step further, to the
 * ChatActivity the chats list starts. A push addressed to another user id starts nothing.
 */
package ru.lorrenia.io.notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.chats.mvp.model.ChatConversation;
import ru.lorrenia.chats.ui.activity.ChatActivity;
import ru.lorrenia.chats.ui.fragment.ChatsListFragment;
import ru.lorrenia.contacts.ui.activity.ContactActivity;
import ru.lorrenia.resume.ui.fragment.ResumesMainMVPFragment;
import ru.lorrenia.subscription.ui.fragment.SubscriptionsListFragment;
import ru.lorrenia.tour.ui.activity.TourMVPActivity;
import ru.lorrenia.ui.activity.NavigationActivity;
import ru.lorrenia.ui.fragments.search.SearchMainFragment;
import ru.lorrenia.ui.fragments.vacancies.VacanciesRecyclerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tapped push, handed to the handler App.onCreate gave the push SDK, opens the launcher on the
 * screen its push_type names.
 */
public class NotificationHandlerTest extends AppTestCase {

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Taps the body of a push with this additionalData; gives the activity it started, or null. */
    private static Intent tap(String additionalData) throws Exception {
        // Clearing first means the intent returned is the one this push started, or null when the
        // handler started none.
        app().clearNextStartedActivities();
        OneSignal.getNotificationOpenedHandler()
                .notificationOpened(OSNotificationOpenResult.bodyTapped(new JSONObject(additionalData)));
        return app().getNextStartedActivity();
    }

    /** Starts the launcher with the intent the push made; gives the screen it shows. */
    private static Fragment screenOf(Intent intent) {
        assertEquals(NavigationActivity.class.getName(), intent.getComponent().getClassName());
        // Both flags are masked and compared to both, so each must be set. An intent with only
        // NEW_TASK gives NEW_TASK alone and fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Cleared again so that afterwards the queue holds only what the launcher starts during
        // setup, such as the chat opened for the push.
        app().clearNextStartedActivities();
        ActivityController<NavigationActivity> controller =
                Robolectric.buildActivity(NavigationActivity.class, intent).setup();
        // The start fragment appears after setup, so the test waits until R.id.details holds one.
        waitFor("the start screen", () ->
                controller.get().getSupportFragmentManager().findFragmentById(R.id.details) != null);
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.details);
    }

    /** The id of the chat the chats list opens by itself for a push. */
    private static String openedChat() {
        // awaitStarted is given ChatActivity. The conversation parcel in that intent carries the
        // chat id from the push.
        ChatConversation conversation = awaitStarted(ChatActivity.class)
                .getParcelableExtra("ru.lorrenia.chats.ui.fragment.chat.conversation");
        return conversation.getConversationId();
    }

    private static Bundle args(Fragment fragment) {
        return fragment.getArguments();
    }

    @Test
    public void subscribePushOpensThatSubscription() throws Exception {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);

        Intent intent = tap("{\"push_type\":\"subscribe\",\"user_id\":\"1001\",\"subscription_id\":7}");

        // The subscription id travels as an int extra on the launcher intent and arrives as an int
        // argument of SubscriptionsListFragment.
        assertEquals(7, intent.getIntExtra("ru.lorrenia.navigation.activity.start.fragment.subscription.id", 0));
        Fragment shown = screenOf(intent);
        assertTrue(shown instanceof SubscriptionsListFragment);
        assertEquals(7, args(shown).getInt("ru.lorrenia.navigation.activity.start.fragment.subscription.id"));
    }

    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);

        // reply and im pushes both open the chats list, which then starts the chat named by
        // conversation_id.
        Fragment reply = screenOf(tap("{\"push_type\":\"reply\",\"user_id\":\"1001\",\"conversation_id\":\"31\"}"));
        assertTrue(reply instanceof ChatsListFragment);
        assertEquals("31", openedChat());

        // A reject push puts its conversation id on the launcher intent as a String extra. The
        // screen it opens is not checked.
        Intent reject = tap("{\"push_type\":\"reject\",\"user_id\":\"1001\",\"conversation_id\":\"32\"}");
        assertEquals("32", reject.getStringExtra("ru.lorrenia.navigation.activity.start.fragment.conversation.id"));

        Fragment im = screenOf(tap("{\"push_type\":\"im\",\"user_id\":\"1001\",\"conversation_id\":\"33\"}"));
        assertTrue(im instanceof ChatsListFragment);
        assertEquals("33", openedChat());

        Fragment views = screenOf(tap("{\"push_type\":\"resume_views\",\"user_id\":\"1001\","
                + "\"resume_id\":\"4001\",\"resume_position\":\"2\"}"));
        assertTrue(views instanceof ResumesMainMVPFragment);
        // resume_position stays a String argument: "2", not 2.
        assertEquals("2", args(views).getString(ResumesMainMVPFragment.RESUME_POSITION));

        String approved = "ru.lorrenia.io.notification.NotificationHandler.push.resume.approved";
        Fragment rejected = screenOf(tap("{\"push_type\":\"resume_moderation_reject\",\"user_id\":\"1001\","
                + "\"resume_id\":\"4001\"}"));
        assertTrue(rejected instanceof ResumesMainMVPFragment);
        // A moderation reject reaches the resumes screen with the approved argument false.
        assertFalse(args(rejected).getBoolean(approved));
        // Even with user_id "0", this push still starts the launcher, and the resume id and the
        // approved flag go on it as extras.
        Intent accepted = tap("{\"push_type\":\"resume_moderation_approve\",\"user_id\":\"0\","
                + "\"resume_id\":\"4001\"}");
        assertEquals("4001", accepted.getStringExtra(NotificationHandler.CODE_RESUME_ID));
        assertTrue(accepted.getBooleanExtra(approved, false));

        Fragment recommended = screenOf(tap("{\"push_type\":\"recommended_vacancies\",\"user_id\":\"1002\"}"));
        assertTrue(recommended instanceof VacanciesRecyclerFragment);
    }

    /** A plain launch after a chat push opens the search, not that push's chat again. */
    @Test
    public void aLaunchAfterAChatPushOpensTheSearch() throws Exception {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        assertTrue(screenOf(tap("{\"push_type\":\"reply\",\"user_id\":\"1001\",\"conversation_id\":\"31\"}"))
                instanceof ChatsListFragment);

        // The package's own launch intent carries no push extras. So the launcher must show the
        // search screen even after a chat push was handled.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ru.lorrenia");
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, launch).setup().get();
        waitFor("the start screen", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.details) != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.details) instanceof SearchMainFragment);
    }

    /** A contact push opens the start screen with that person's card on top. */
    @Test
    public void contactPushOpensTheContactOverTheStartScreen() throws Exception {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        Intent intent = tap("{\"push_type\":\"contact_request\",\"user_id\":\"1001\",\"user_id_from\":\"1004\"}");
        // The tap's own intents are cleared, so only what the launcher starts is read below.
        app().clearNextStartedActivities();

        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();

        Intent started = app().getNextStartedActivity();
        // TourMVPActivity intents are skipped, since the launcher may start one before the contact
        // card.
        while (started != null && TourMVPActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = app().getNextStartedActivity();
        }
        assertEquals(ContactActivity.class.getName(), started.getComponent().getClassName());
        // The sender id from user_id_from is passed on as a String extra.
        assertEquals("1004", started.getStringExtra(NotificationHandler.CODE_USER_ID_FROM));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.details) != null);
    }

    /** A push meant for another user opens nothing; an unknown type opens the plain launcher. */
    @Test
    public void pushOfAnotherUserIsIgnoredAndUnknownTypeOpensTheLauncher() throws Exception {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);

        // 1002 differs from the signed-in applicant's id, so the handler starts nothing.
        assertNull(tap("{\"push_type\":\"reply\",\"user_id\":\"1002\",\"conversation_id\":\"31\"}"));

        Intent plain = tap("{\"push_type\":\"news\",\"user_id\":\"1001\"}");
        assertEquals(NavigationActivity.class.getName(), plain.getComponent().getClassName());
        // An unknown push_type gets a launcher intent with no extras at all.
        assertNull(plain.getExtras());
    }
}
