/*
 * Registers a warning message of the day with StubServer, then launches the launcher screen and
 * waits for the AlertDialog it shows. The test checks the dialog's title, message and button
 * label. Pressing the positive button must start a store intent for the app's own package.
 */
package ru.lorrenia.service;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.stubserver.StubServer;
import ru.lorrenia.ui.activity.NavigationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message of the day the launcher shows on start (service.MOTD).
 */
public class MessageOfTheDayTest extends AppTestCase {

    @Test
    public void warningShowsItsDialogWithAWayToTheStore() {
        StubServer.addMessageOfTheDay("warning", "Скоро выйдет новая версия приложения");
        Intent intent = App.getContext().getPackageManager().getLaunchIntentForPackage("ru.lorrenia");

        Robolectric.buildActivity(NavigationActivity.class, intent).setup();

        // The message arrives asynchronously, so the wait ends once any dialog has been shown in
        // this test.
        waitFor("the message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Внимание", shadowOf(dialog).getTitle().toString());
        assertEquals("Скоро выйдет новая версия приложения", shadowOf(dialog).getMessage().toString());

        assertEquals("Обновить", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Clears intents started during launch so the next started activity is the one caused by
        // the button.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=ru.lorrenia", store.getDataString());
    }
}
