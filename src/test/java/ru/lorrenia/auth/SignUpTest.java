/*
 * Covers phone sign-up from the sign-in screen: the form's own checks, a confirmation dialog, then
 * a code screen. On that screen, a code read from the server's confirm_codes store confirms the
 * account. Resending, a wrong code, going back to change the number and the sign-out that follows
 * are covered too. The helpers chain in order. submit fills the form, and signUp confirms the
 * dialog and returns the code screen's request. codeOf reads the current code for a user id.
 */
package ru.lorrenia.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.auth.ui.activities.SignUpActivity;
import ru.lorrenia.auth.ui.activities.SignUpCodeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-up by phone from the sign-in screen, and the code screen that follows it.
 */
public class SignUpTest extends AppTestCase {

    /**
     * Eleven digits starting with 7; the confirmation dialog formats this as +7 (913) 555-01-77.
     */
    private static final String PHONE = "79135550177";

    /** Fills the phone, ticks the rules if asked, taps the button. */
    private static void submit(SignUpActivity activity, String phone, boolean rules) {
        ((EditText) activity.findViewById(R.id.login)).setText(phone);
        ((CheckBox) activity.findViewById(R.id.check_rules)).setChecked(rules);
        // With valid input the tap opens a confirmation dialog; with invalid input it shows a
        // toast at once.
        activity.findViewById(R.id.signup_job_button).performClick();
    }

    /** Signs up through the form and its confirmation dialog; returns the code screen's request. */
    private static ShadowActivity.IntentForResult signUp(SignUpActivity activity) {
        submit(activity, PHONE, true);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("На номер +7 (913) 555-01-77 будет отправлен код подтверждения. Номер указан верно?",
                shadowOf(confirm).getMessage().toString());
        // Only the positive button goes on. The code screen is started after the reply, so the
        // request is waited for with peek and only then taken.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("code screen", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Returns the code currently stored for the user; after a resend it returns a different one.
     */
    private static String codeOf(String userId) {
        return stored("confirm_codes", "user_id", userId).get("code").getAsString();
    }

    private static void enterCode(SignUpCodeActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.code_sign_up)).setText(code);
        activity.findViewById(R.id.sign_up_code_button).performClick();
    }

    @Test
    public void signUpWithCode() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.signup_job_button).performClick();
        ShadowActivity.IntentForResult signUpIntent = shadowOf(signIn).getNextStartedActivityForResult();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, signUpIntent.intent).setup().get();

        ShadowActivity.IntentForResult codeIntent = signUp(signUp);
        SignUpCodeActivity code = Robolectric.buildActivity(SignUpCodeActivity.class, codeIntent.intent).setup().get();
        assertEquals("Код подтверждения отправлен на " + PHONE,
                ((TextView) code.findViewById(R.id.info)).getText().toString());
        // Sign-up already signs the user in, unconfirmed, so a user id exists before any code is
        // entered.
        String userId = AuthManager.getUser().getUserId();
        assertFalse(AuthManager.isUserConfirmed());

        // Codes are read before and after the resend, and the two must differ.
        String first = codeOf(userId);
        code.findViewById(R.id.resend_code).performClick();
        waitFor("resent", () -> "Код отправлен повторно".equals(ShadowToast.getTextOfLatestToast()));
        String second = codeOf(userId);
        assertNotEquals(first, second);

        // The resent code confirms the account, which shows both in AuthManager and in the stored
        // users record.
        enterCode(code, second);
        waitFor("confirmed", code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        assertTrue(AuthManager.isUserConfirmed());
        assertEquals("applicant", AuthManager.getUser().getUserType());
        assertEquals(PHONE, AuthManager.getUser().getLogin());
        assertTrue(stored("users", "id", userId).get("is_confirmed").getAsBoolean());

        // Results go back up by hand, from the code screen to sign-up and then to sign-in, each
        // finishing with RESULT_OK.
        shadowOf(signUp).receiveResult(codeIntent.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        shadowOf(signIn).receiveResult(signUpIntent.intent, shadowOf(signUp).getResultCode(), shadowOf(signUp).getResultIntent());
        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
    }

    @Test
    public void formAndCodeErrors() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Form checks show toasts at once: first for unticked rules, then for a phone that is too
        // short (7 digits where 11 are needed).
        submit(signUp, PHONE, false);
        assertEquals("Примите правила сервиса", ShadowToast.getTextOfLatestToast());
        submit(signUp, "7913555", true);
        assertEquals("Введите номер мобильного телефона полностью", ShadowToast.getTextOfLatestToast());

        ShadowActivity.IntentForResult codeIntent = signUp(signUp);
        SignUpCodeActivity code = Robolectric.buildActivity(SignUpCodeActivity.class, codeIntent.intent).setup().get();
        enterCode(code, "");
        assertEquals("Введите код", ((EditText) code.findViewById(R.id.code_sign_up)).getError().toString());
        String right = codeOf(AuthManager.getUser().getUserId());
        // A code that surely differs from the stored one: a stored 000000 gives 111111, and any
        // other stored code gives 000000.
        enterCode(code, right.equals("000000") ? "111111" : "000000");
        waitFor("wrong code", () -> "Неверный код подтверждения".equals(dialogMessage()));
        assertFalse(code.isFinishing());
        assertFalse(AuthManager.isUserConfirmed());

        // Back to the form with the same number: the server's reason is shown.
        code.findViewById(R.id.change_phone).performClick();
        // Handing back the code screen's result returns control to the form. The same number is
        // then refused by the server, since the first signUp in this test registered it.
        shadowOf(signUp).receiveResult(codeIntent.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        submit(signUp, PHONE, true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("already registered",
                () -> "Пользователь с таким номером уже зарегистрирован".equals(dialogMessage()));
        // The refused attempt leaves nobody signed in, because change_phone had signed the
        // unconfirmed user out.
        assertFalse(AuthManager.userIsAuth());
    }

    /** "Change number" signs the unconfirmed account out like any sign-out and leaves sign-up open. */
    @Test
    public void changeNumberSignsOut() {
        // Counts auth broadcasts from here on: the count is 1 once the sign-up session is
        // announced and 2 after the sign-out.
        AtomicInteger broadcasts = authBroadcasts();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ShadowActivity.IntentForResult codeIntent = signUp(signUp);
        SignUpCodeActivity code = Robolectric.buildActivity(SignUpCodeActivity.class, codeIntent.intent).setup().get();
        // The saved session is announced once its replies are loaded.
        waitFor("sign-up broadcast", () -> AuthManager.userIsAuth() && broadcasts.get() == 1);
        // The tap finishes the code screen and signs out before it returns, but the sign-out
        // broadcast arrives later and is waited for.
        code.findViewById(R.id.change_phone).performClick();

        assertTrue(code.isFinishing());
        assertFalse(AuthManager.userIsAuth());
        waitFor("sign-out broadcast", () -> broadcasts.get() == 2);
        shadowOf(signUp).receiveResult(codeIntent.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        // Sign-up stays open after it receives the code screen's result.
        assertFalse(signUp.isFinishing());
    }
}
