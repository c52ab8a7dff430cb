/*
 * Opens the launcher, clicks the Settings drawer item and waits until the details container holds
 * a SettingsFragment. The drawer position depends on the role: 9 for a signed-in applicant and 6
 * for a guest. The signed-in test opens privacy, confirms sign-out in the dialog, then checks the
 * auth state, the label, the hidden auth block and a logout event StubServer recorded. The guest
 * test checks that the same block starts sign-in for result and that a RESULT_OK reply shows the
 * search start screen.
 */
package ru.lorrenia.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.profile.ui.activity.PrivacySettingsActivity;
import ru.lorrenia.settings.ui.fragment.SettingsFragment;
import ru.lorrenia.stubserver.StubServer;
import ru.lorrenia.ui.activity.NavigationActivity;
import ru.lorrenia.ui.fragments.search.SearchMainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings (drawer "Settings"): sign in, sign out, privacy.
 */
public class SettingsTest extends AppTestCase {

    /** The launcher with Settings opened from the drawer at that position. */
    private static NavigationActivity openSettings(int position) {
        Intent intent = App.getContext().getPackageManager().getLaunchIntentForPackage("ru.lorrenia");
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        ((ListView) activity.findViewById(R.id.menu_list)).performItemClick(null, position, position);
        // The fragment is swapped in after the click, so the wait ends only when the details
        // container holds a SettingsFragment.
        waitFor("the settings", () -> settings(activity) instanceof SettingsFragment);
        // Clears intents from launch so nextStarted returns only those caused by the test's
        // clicks.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return activity;
    }

    private static Fragment settings(NavigationActivity activity) {
        // The fragment in the details container; null while none has been added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.details);
    }

    private static Intent nextStarted() {
        // Each call consumes one queued intent, so each test reads intents in the order its clicks
        // started them.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void signedInUserOpensPrivacyAndSignsOut() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        // Position 9 is Settings in the signed-in applicant's menu.
        NavigationActivity activity = openSettings(9);
        TextView logInOut = activity.findViewById(R.id.log_in_out_text);
        assertEquals("Выйти", logInOut.getText().toString());

        activity.findViewById(R.id.privacy_block).performClick();
        assertEquals(PrivacySettingsActivity.class.getName(), nextStarted().getComponent().getClassName());

        activity.findViewById(R.id.logout_block).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Sign-out asks for confirmation first; nothing changes until the positive button is
        // pressed.
        assertEquals("Выйти из учётной записи?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(AuthManager.userIsAuth());
        // The same TextView is updated in place, so the reference taken before sign-out shows the
        // new label.
        assertEquals("Войти", logInOut.getText().toString());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.auth_block).getVisibility());
        // The logout event reaches the server asynchronously; the dump is searched for the quoted
        // event name.
        waitFor("the logout event", () -> StubServer.dump("events").contains("\"logout\""));
    }

    @Test
    public void guestSignsInFromSettingsAndReturnsToTheStartScreen() {
        // Position 6 is Settings in the guest menu, where the auth block is hidden.
        NavigationActivity activity = openSettings(6);
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.auth_block).getVisibility());

        activity.findViewById(R.id.logout_block).performClick();
        // For a guest the sign-in/out block starts sign-in for result instead of asking to sign
        // out.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());

        // Robolectric delivers no result by itself; a RESULT_OK with no data is enough for the
        // launcher to leave settings for the search start screen.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null);
        waitFor("the start screen", () -> settings(activity) instanceof SearchMainFragment);
    }
}
