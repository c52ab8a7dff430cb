package ru.lorrenia;

import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.ui.activities.SignInActivity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app under Robolectric against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public abstract class AppTestCase {

    private static final long TIMEOUT_MS = 30000;

    /** Users of the stand-in server's data file. */
    public static final String APPLICANT_LOGIN = "anna.sokolova@mail.example";
    public static final String APPLICANT_PASSWORD = "anna2024";
    public static final String HR_LOGIN = "e.petrov@kedr-put.example";
    public static final String HR_PASSWORD = "kedr2024";

    /**
     * Signs in through the app's own sign-in screen, as a user does, and waits until the session
     * is saved.
     */
    protected static void signIn(String login, String password) {
        ActivityController<SignInActivity> controller =
                Robolectric.buildActivity(SignInActivity.class).setup();
        SignInActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.user_login_edit_text)).setText(login);
        ((EditText) activity.findViewById(R.id.user_password_edit_text)).setText(password);
        activity.findViewById(R.id.signin_job_button).performClick();
        waitFor("sign-in of " + login, () -> AuthManager.userIsAuth() && activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * Runs the main looper and waits for background work (network calls on Rx's io threads)
     * until the condition holds.
     */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
