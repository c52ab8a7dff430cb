/*
 * Drives a failed sign-in, then recreates the activity through the same controller. It checks that
 * the new activity instance shows the same error again, in a dialog of its own.
 */
package ru.lorrenia;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.lorrenia.auth.ui.activities.SignInActivity;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * A Moxy screen gets its presenter through MoxyReflector (the hand-written registry) and, when it
 * is made again (a rotation), the presenter's view state replays what the view was told.
 */
public class MoxyReflectorTest extends AppTestCase {

    @Test
    public void screenGetsItsPresenterAndReplaysItsViewStateWhenRecreated() {
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        SignInActivity first = controller.get();
        ((EditText) first.findViewById(R.id.user_login_edit_text)).setText(APPLICANT_LOGIN);
        ((EditText) first.findViewById(R.id.user_password_edit_text)).setText("anna2023");
        first.findViewById(R.id.signin_job_button).performClick();
        // The error arrives asynchronously, so the looper must run until some dialog message
        // exists.
        waitFor("the error", () -> dialogMessage() != null);
        assertTrue(dialogMessage().startsWith("Неверный логин или пароль"));

        // Kept so that the later wait can tell a newly shown dialog from this one.
        AlertDialog firstDialog = ShadowAlertDialog.getLatestAlertDialog();

        controller.recreate();

        assertNotSame(first, controller.get());
        // An identity comparison: the replayed error must come in a new dialog instance, not in
        // the one left over from the first activity.
        waitFor("the error shown again", () -> ShadowAlertDialog.getLatestAlertDialog() != firstDialog);
        assertTrue(dialogMessage().startsWith("Неверный логин или пароль"));
    }
}
