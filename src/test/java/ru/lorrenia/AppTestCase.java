package ru.lorrenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.io.model.QueryParameter;
import ru.lorrenia.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app under Robolectric against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public abstract class AppTestCase {

    /**
     * The limit applies to each waitFor call on its own.
     */
    private static final long TIMEOUT_MS = 30000;

    /** Users of the stand-in server's data file. */
    public static final String APPLICANT_LOGIN = "anna.sokolova@mail.example";
    public static final String APPLICANT_PASSWORD = "anna2024";
    public static final String HR_LOGIN = "e.petrov@kedr-put.example";
    public static final String HR_PASSWORD = "kedr2024";
    /** Another applicant (Игорь Волков, user 1004). */
    public static final String OTHER_APPLICANT_LOGIN = "igor.volkov@mail.example";
    public static final String OTHER_APPLICANT_PASSWORD = "volkov2024";
    /** A deactivated (blocked) account. */
    public static final String BLOCKED_LOGIN = "v.orlov@mail.example";
    public static final String BLOCKED_PASSWORD = "orlov2020";

    /** The stand-in server's API, as other clients call it. */
    protected static final String API = "https://api.jobs.example/v1/";
    /**
     * One client is shared by all calls and tests.
     */
    protected static final OkHttpClient HTTP = new OkHttpClient();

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
        // The wait holds until both the session is saved and the screen is closing.
        waitFor("sign-in of " + login, () -> AuthManager.userIsAuth() && activity.isFinishing());
        // The sign-in screen is destroyed so it ends its lifecycle before the test goes on.
        controller.pause().stop().destroy();
    }

    /**
     * Runs the main looper and waits for background work (network calls on Rx's io threads)
     * until the condition holds.
     */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // Idling before each check runs the main-thread callbacks that io-thread results post.
            idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                // fail() throws, which ends the loop.
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again, and the method returns without the condition
                // having held.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Counts the AuthManager.AUTH_BROADCAST sent from now on (sign-in, sign-out). */
    protected static AtomicInteger authBroadcasts() {
        // Only broadcasts sent after this registration are counted.
        AtomicInteger broadcasts = new AtomicInteger();
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter(AuthManager.AUTH_BROADCAST));
        return broadcasts;
    }

    // ------------------------------------------------------------------ screens

    /** The text of the TextView with the id under the view. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The screen's list (R.id.content). */
    protected static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.content);
    }

    /** The row of the screen's list at the position, laid out. */
    protected static View row(Activity activity, int position) {
        RecyclerView list = list(activity);
        // RecyclerView only creates rows during layout; at 1080×1920, a row outside that area has
        // no holder and fails the assert.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The first view of the type under the view (itself included), or null. */
    protected static <T extends View> T viewIn(View view, Class<T> type) {
        // The search is depth-first and checks each view before its children.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = viewIn(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The badge of a drawer row, or null when it is hidden. */
    protected static String badge(Activity activity, int position) {
        ListView menu = activity.findViewById(R.id.menu_list);
        // The row is built afresh from the adapter, not taken from the screen.
        TextView count = menu.getAdapter().getView(position, null, menu).findViewById(R.id.unread_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : null;
    }

    /** The text of the shown snackbar, or null. */
    protected static String snackbarText(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The message of the shown alert dialog, trimmed, or null. */
    protected static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog still showing counts; a dismissed one gives null.
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString().trim() : null;
    }

    // ------------------------------------------------------------------ started screens

    /** Runs the started activity, which must be of the type, as the system would. */
    protected static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The first activity started since the last call that is of this type (others skipped), or null. */
    protected static Intent nextStarted(Class<?> type) {
        Intent intent;
        // Each call takes intents off the queue, so the skipped ones are lost to later calls.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null
                && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())));
        return intent;
    }

    /** Waits until an activity of this type is started (others, e.g. the tour, passed over); its intent. */
    protected static Intent awaitStarted(Class<?> type) {
        Intent[] found = new Intent[1];
        // The one-element array lets the lambda hand out the intent it found.
        waitFor(type.getSimpleName() + " started", () -> (found[0] = nextStarted(type)) != null);
        return found[0];
    }

    /** The next request for a result the activity made for this type (others skipped), or null. */
    protected static ShadowActivity.IntentForResult nextStartedForResult(Activity from, Class<?> type) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(from).getNextStartedActivityForResult();
        } while (started != null && !type.getName().equals(started.intent.getComponent().getClassName()));
        return started;
    }

    /** Answers the screen (of another area) the caller last started for a result with data. */
    protected static Intent answer(Activity caller, Class<? extends Activity> type, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull(type.getSimpleName() + " started", request);
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        // RESULT_OK with the data reaches the caller's onActivityResult.
        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, data);
        idle();
        return request.intent;
    }

    /** Whether the search parameters hold the name with the value. */
    protected static boolean hasParam(List<QueryParameter> params, String name, String value) {
        for (QueryParameter param : params) {
            if (name.equals(param.getKey()) && value.equals(param.getValue())) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ the stand-in server

    /** A collection of the stand-in server's store. */
    protected static JsonArray stored(String collection) {
        return new JsonParser().parse(StubServer.dump(collection)).getAsJsonArray();
    }

    /** The first item of a store collection whose field has the value, or null. */
    protected static JsonObject stored(String collection, String field, String value) {
        for (JsonElement item : stored(collection)) {
            if (value.equals(item.getAsJsonObject().get(field).getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The last item of a store collection. */
    protected static JsonObject last(String collection) {
        JsonArray items = stored(collection);
        // The collection must not be empty; an empty one throws.
        return items.get(items.size() - 1).getAsJsonObject();
    }

    /** A token of the user, as another device of theirs (or another client) gets it. */
    protected static String token(String login, String password) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("login", login);
        body.addProperty("password", password);
        // The answer is expected as {"auth": [{"token": ...}]}.
        return call(null, new Request.Builder().url(API + "auth")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())))
                .getAsJsonArray("auth").get(0).getAsJsonObject().get("token").getAsString();
    }

    /** A call of the API as another client makes it (with the token, if any); the answer's body. */
    protected static JsonObject call(String token, Request.Builder request) throws IOException {
        if (token != null) {
            // The header is written as "token " followed by the value.
            request.header("Authorization", "token " + token);
        }
        Request built = request.build();
        // try-with-resources closes the response and its body.
        try (Response response = HTTP.newCall(built).execute()) {
            String text = response.body().string();
            // A failed call stops the test and shows the method, URL and answer body.
            assertTrue(built.method() + " " + built.url() + ": " + text, response.isSuccessful());
            return new JsonParser().parse(text).getAsJsonObject();
        }
    }
}
