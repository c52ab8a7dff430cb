/*
 * Checks the sign-in screen built with no extras. A successful employer sign-in finishes with
 * RESULT_OK, the token in its result and a warning toast. Each failing case shows its own error:
 * field errors, a dialog, or a toast. Every submit builds a new activity, so no field text or
 * error carries from one case to the next.
 */
package ru.lorrenia.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.mvp.model.User;
import ru.lorrenia.auth.ui.activities.SignInActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in screen as the drawer, Settings and the lists open it (no extras).
 */
public class SignInTest extends AppTestCase {

    /**
     * Builds a fresh screen on each call, so earlier errors or typed text never reach the next
     * submit.
     */
    private static SignInActivity submit(String login, String password) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_login_edit_text)).setText(login);
        ((EditText) activity.findViewById(R.id.user_password_edit_text)).setText(password);
        activity.findViewById(R.id.signin_job_button).performClick();
        return activity;
    }

    @Test
    public void hrSignsIn() {
        SignInActivity activity = submit(HR_LOGIN, HR_PASSWORD);
        waitFor("sign-in", activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        User user = AuthManager.getUser();
        // The result intent carries the user's token under the extra recover.pass.success.
        assertEquals(user.getToken(), result.getStringExtra("recover.pass.success"));
        assertEquals("1002", user.getUserId());
        assertEquals("Евгений Петров", user.getUsername());
        assertEquals("employer", user.getGroup());
        assertTrue(AuthManager.isUserHr());
        // An employer is signed in but is warned by toast that the app is meant for applicants.
        assertEquals("Приложение предназначено для соискателей. Работодателям доступна веб-версия сайта",
                ShadowToast.getTextOfLatestToast());
        // The next sign-in screen offers the last login.
        SignInActivity next = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // A newly built screen prefills the login just used, so the last login outlives the
        // finished activity.
        assertEquals(HR_LOGIN, ((EditText) next.findViewById(R.id.user_login_edit_text)).getText().toString());
    }

    @Test
    public void errorsShowWhatTheCodeShows() {
        // Empty fields are checked on the screen itself; both errors are set without any wait.
        SignInActivity empty = submit("", "");
        assertEquals("Введите телефон или email",
                ((EditText) empty.findViewById(R.id.user_login_edit_text)).getError().toString());
        assertEquals("Введите пароль",
                ((EditText) empty.findViewById(R.id.user_password_edit_text)).getError().toString());

        SignInActivity wrong = submit(APPLICANT_LOGIN, "wrong-password");
        waitFor("wrong password message", () -> "Неверный логин или пароль".equals(dialogMessage()));
        assertFalse(wrong.isFinishing());
        assertFalse(AuthManager.userIsAuth());

        // A blocked account is reported by toast, not by dialog, and the screen stays open.
        SignInActivity blocked = submit(BLOCKED_LOGIN, BLOCKED_PASSWORD);
        waitFor("account blocked", () -> "Учётная запись заблокирована".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(blocked.isFinishing());
        assertFalse(AuthManager.userIsAuth());

        ConnectivityManager connectivity =
                (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed last because it stays off for the rest of the test. The
        // no-connection dialog is checked at once, without waitFor, so it is already shown by the
        // time the click returns.
        shadowOf(connectivity).clearAllNetworks();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        assertEquals("Нет соединения с сервером. Проверьте подключение к интернету", dialogMessage());
        assertFalse(AuthManager.userIsAuth());
    }
}
