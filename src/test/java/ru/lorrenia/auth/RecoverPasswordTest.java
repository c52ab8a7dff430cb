/*
 * Walks both recovery paths to a signed-in user. The first requests a code by login and types it
 * into the code screen with a new password. The second reads the link from the stored recovery
 * record and opens it as a view intent on the navigation screen. The stored password_codes record
 * supplies the real code and link, so no message has to be delivered. Results move between the
 * separately built activities only by hand, through receiveResult, screen by screen back up the
 * chain.
 */
package ru.lorrenia.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.ui.activities.RecoverFromCodeActivity;
import ru.lorrenia.auth.ui.activities.RecoverFromUrlActivity;
import ru.lorrenia.auth.ui.activities.RecoverPasswordActivity;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.ui.activity.NavigationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Password recovery: a code asked for on the recover screen, or the link the e-mail carries.
 */
public class RecoverPasswordTest extends AppTestCase {

    /**
     * Fills all three fields before one tap, so each call replaces whatever an earlier call left
     * in them. The screen's validation then decides which field gets an error.
     */
    private static void change(RecoverFromCodeActivity activity, String code, String password, String repeat) {
        ((EditText) activity.findViewById(R.id.code_recover)).setText(code);
        ((EditText) activity.findViewById(R.id.new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.repeat_password)).setText(repeat);
        activity.findViewById(R.id.change_password).performClick();
    }

    @Test
    public void recoverWithCodeAndSignIn() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.recover_password_button).performClick();
        // The recover screen is started for a result, and its request is kept so that result can
        // later be fed back to sign-in.
        ShadowActivity.IntentForResult recoverIntent = shadowOf(signIn).getNextStartedActivityForResult();
        RecoverPasswordActivity recover =
                Robolectric.buildActivity(RecoverPasswordActivity.class, recoverIntent.intent).setup().get();

        ((EditText) recover.findViewById(R.id.email_password)).setText("nobody@mail.example");
        recover.findViewById(R.id.recover_password).performClick();
        TextView info = recover.findViewById(R.id.info);
        // An unknown address comes first; the screen answers in its info text rather than in a
        // dialog.
        waitFor("unknown login", () -> info.getText().toString().startsWith("Пользователь с таким телефоном или email не найден"));

        ((EditText) recover.findViewById(R.id.email_password)).setText(APPLICANT_LOGIN);
        recover.findViewById(R.id.recover_password).performClick();
        waitFor("code sent", () -> "Код для восстановления пароля отправлен".equals(info.getText().toString()));

        recover.findViewById(R.id.i_have_code).performClick();
        ShadowActivity.IntentForResult codeIntent = shadowOf(recover).getNextStartedActivityForResult();
        RecoverFromCodeActivity fromCode =
                Robolectric.buildActivity(RecoverFromCodeActivity.class, codeIntent.intent).setup().get();

        // Each validation case breaks one rule. An empty code puts the error on the code field,
        // and an empty repeat puts it on the repeat field. Mismatched passwords put the same error
        // on both password fields.
        change(fromCode, "", "new-pass-1", "new-pass-1");
        assertEquals("Введите код из сообщения",
                ((EditText) fromCode.findViewById(R.id.code_recover)).getError().toString());
        change(fromCode, "123456", "new-pass-1", "");
        assertEquals("Повторите пароль",
                ((EditText) fromCode.findViewById(R.id.repeat_password)).getError().toString());
        change(fromCode, "123456", "new-pass-1", "new-pass-2");
        assertEquals("Пароли не совпадают",
                ((EditText) fromCode.findViewById(R.id.new_password)).getError().toString());
        assertEquals("Пароли не совпадают",
                ((EditText) fromCode.findViewById(R.id.repeat_password)).getError().toString());
        // Reads the code stored for this login in the server's password_codes record.
        String code = stored("password_codes", "login", APPLICANT_LOGIN).get("code").getAsString();
        // Picks a code that surely differs from the stored one: a stored 482913 gives 000000, and
        // a stored 000000 gives 111111.
        change(fromCode, code.equals("000000") ? "111111" : "000000", "new-pass-1", "new-pass-1");
        waitFor("wrong code", () -> "Неверный код восстановления пароля".equals(dialogMessage()));
        // A wrong code must leave the user signed out.
        assertFalse(AuthManager.userIsAuth());

        // The right code both changes the password and signs in, which finishes the screen with
        // RESULT_OK and user 1001.
        change(fromCode, code, "new-pass-1", "new-pass-1");
        waitFor("signed in with the new password", fromCode::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(fromCode).getResultCode());
        assertEquals("1001", AuthManager.getUser().getUserId());

        // The code screen's result goes to the recover screen, which must then finish OK; its
        // result goes to sign-in, which must finish OK in turn.
        shadowOf(recover).receiveResult(codeIntent.intent, shadowOf(fromCode).getResultCode(), shadowOf(fromCode).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(recover).getResultCode());
        shadowOf(signIn).receiveResult(recoverIntent.intent, shadowOf(recover).getResultCode(), shadowOf(recover).getResultIntent());
        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
    }

    @Test
    public void recoverFromTheEmailedLink() throws Exception {
        // The user asked for a new password on the site; the e-mail carries the link.
        try (Response response = HTTP.newCall(new Request.Builder()
                .url("https://api.zp.ru/v1/auth/restore_password?geo_id=1219")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"login\":\"" + APPLICANT_LOGIN + "\"}"))
                .build()).execute()) {
            assertTrue(response.isSuccessful());
        }
        // The same stored record that holds the code also holds the e-mailed link.
        String link = stored("password_codes", "login", APPLICANT_LOGIN).get("link").getAsString();

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The navigation screen, opened with the link as a view intent, is expected to start the
        // recover-from-link screen for a result.
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, view).setup().get();
        ShadowActivity.IntentForResult started = nextStartedForResult(nav, RecoverFromUrlActivity.class);
        RecoverFromUrlActivity fromUrl = Robolectric.buildActivity(RecoverFromUrlActivity.class, started.intent).setup().get();
        ((EditText) fromUrl.findViewById(R.id.new_password)).setText("new-pass-2");
        ((EditText) fromUrl.findViewById(R.id.repeat_password)).setText("new-pass-2");
        fromUrl.findViewById(R.id.recover_password).performClick();
        waitFor("signed in", fromUrl::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(fromUrl).getResultCode());

        // Handing the result back is what lets the navigation screen show the signed-in user's
        // name in its user_name view.
        shadowOf(nav).receiveResult(started.intent, shadowOf(fromUrl).getResultCode(), shadowOf(fromUrl).getResultIntent());
        assertEquals("Анна Соколова", ((TextView) nav.findViewById(R.id.user_name)).getText().toString());
        // The link's code is used up and the new password signs in.
        assertEquals(null, stored("password_codes", "login", APPLICANT_LOGIN));
        signIn(APPLICANT_LOGIN, "new-pass-2");
    }
}
