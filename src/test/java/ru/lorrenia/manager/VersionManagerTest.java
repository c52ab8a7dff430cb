/*
 * Launches NavigationActivity with the package's launch intent and then watches for the upgrade
 * AlertDialog that VersionManager shows. The dialog appears once the store page served by
 * StubServer has been read. Before a launch, StubServer.setStoreVersion sets the version that the
 * page reports. With the store at the installed version no dialog may appear; with a newer one the
 * dialog must appear, and its positive button opens the store entry. The fetch is asynchronous, so
 * every outcome is polled with waitFor.
 */
package ru.lorrenia.manager;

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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's version check (VersionManager): the store's page is read, and a newer version
 * there brings the upgrade dialog.
 */
public class VersionManagerTest extends AppTestCase {

    /**
     * Builds the activity with the same intent the launcher sends, not a bare class reference.
     */
    private static void launch() {
        Intent intent = App.getContext().getPackageManager().getLaunchIntentForPackage("ru.lorrenia");
        Robolectric.buildActivity(NavigationActivity.class, intent).setup();
    }

    @Test
    public void aNewerStoreVersionOffersTheUpgrade() {
        // The store has the installed version: the page is read, and no dialog follows.
        launch();
        // The request reaching StubServer shows the check has started. A dialog can only follow
        // once its answer is handled.
        waitFor("the store page read", () -> !StubServer.lastRequest("/store/apps/details").isEmpty());
        // No event marks that a dialog never appeared, so the test lets a further 500 ms of wall
        // time pass before asserting there is none.
        long end = System.currentTimeMillis() + 500;
        waitFor("the check's answer", () -> System.currentTimeMillis() > end);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 2.1.0 is set as newer than the installed version, so the second launch must bring the
        // dialog.
        StubServer.setStoreVersion("ru.lorrenia", "2.1.0");
        launch();
        waitFor("the upgrade dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Доступна новая версия", shadowOf(dialog).getTitle().toString());
        assertEquals("Не сейчас", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

        // Clears earlier starts so that getNextStartedActivity returns the activity started by the
        // positive button.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The positive button opens a market: details URI for the app's own package id.
        assertEquals("market://details?id=ru.lorrenia", store.getDataString());
    }

    /** Versions compare part by part: 2.0.10 is newer than the installed 2.0.2. */
    @Test
    public void aLongerVersionPartIsNewer() {
        // Compared as strings, "2.0.10" would come before "2.0.2". The dialog appears only if each
        // part is compared as a number, where 10 > 2.
        StubServer.setStoreVersion("ru.lorrenia", "2.0.10");
        launch();
        waitFor("the upgrade dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }
}
