/*
 * Signs in as one applicant and opens My profile, then signs out from Settings and signs in as a
 * second applicant. The second applicant's profile is then hidden from the privacy screen.
 * StubServer's profiles are read by id: the record this test reads for the new user (1003) must
 * become hidden, the first user's record (1001) must not, and the new record must carry nothing of
 * the first profile.
 */
package ru.lorrenia.profile.ui.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.profile.ProfileTestCase;
import ru.lorrenia.settings.ui.fragment.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacySettingsActivityTest extends ProfileTestCase {

    /** Drawer position of Settings in the applicant's menu. */
    private static final int SETTINGS = 9;

    @Test
    public void afterAChangeOfAccountTheNewUserHidesTheirOwnProfile() {
        // Opening My profile first loads the first account's data into the app, so any of it
        // carried into the next account would show up in the stored record.
        openMyProfile(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        openSettings();
        // Logout asks for confirmation; the latest dialog's positive button confirms it, and the
        // sign-out then completes asynchronously.
        navigation.findViewById(R.id.logout_block).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                .performClick();
        waitFor("signed out", () -> !AuthManager.userIsAuth());

        startSignedIn(NEW_APPLICANT_LOGIN, NEW_APPLICANT_PASSWORD);
        openSettings();
        // PrivacySettingsActivity is started with a plain start, not for a result, so it is taken
        // from getNextStartedActivity and built with that same intent.
        navigation.findViewById(R.id.privacy_block).performClick();
        Intent started = shadowOf(navigation).getNextStartedActivity();
        assertEquals(PrivacySettingsActivity.class.getName(), started.getComponent().getClassName());
        PrivacySettingsActivity privacy = Robolectric.buildActivity(PrivacySettingsActivity.class, started).setup().get();
        RadioButton hide = privacy.findViewById(R.id.hide_radio);
        // The radio buttons stay disabled until the setting loads, so an enabled hide button means
        // the server's value is shown, here show-all.
        waitFor("privacy loaded", hide::isEnabled);
        assertTrue(((RadioButton) privacy.findViewById(R.id.show_all_radio)).isChecked());

        hide.performClick();
        // Only the record read as the new user's turns hidden; the first account's record keeps
        // hidden false.
        waitFor("hidden stored", () -> stored("profiles", "id", "1003").get("hidden").getAsBoolean());
        assertFalse(stored("profiles", "id", "1001").get("hidden").getAsBoolean());
        // Nothing of the previous account's profile went into the new one.
        assertFalse(stored("profiles", "id", "1003").toString(), stored("profiles", "id", "1003").toString().contains("Соколова"));
    }

    /**
     * Clicks the Settings row by its position, with no view. The wait requires both the fragment
     * and its created view.
     */
    private void openSettings() {
        ((ListView) navigation.findViewById(R.id.menu_list)).performItemClick(null, SETTINGS, SETTINGS);
        waitFor("settings", () -> find(navigation, SettingsFragment.class) != null
                && find(navigation, SettingsFragment.class).getView() != null);
    }
}
