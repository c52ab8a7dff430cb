/*
 * Drives the support screen opened from the navigation drawer and checks what the Zendesk SDK
 * receives from the app. It covers the request a signed-in user submits, as RequestStorage keeps
 * it, and the request list fragment that then shows it. It also covers the identity ZendeskConfig
 * holds for a guest or for a stored support e-mail. Each test builds NavigationActivity from the
 * package's own launch intent through launcher(), and waits on asynchronous screens with
 * AppTestCase's waitFor and idle.
 */
package ru.lorrenia.chatszendesk;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.JwtIdentity;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.requests.RequestListFragment;
import com.zendesk.sdk.storage.RequestStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import ru.lorrenia.App;
import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.chatszendesk.ui.fragment.ChatsZendeskFragment;
import ru.lorrenia.ui.activity.NavigationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Support (drawer "Support"): the user's requests to the support desk, and writing a new one.
 */
public class SupportTest extends AppTestCase {

    /**
     * Asks the package manager for the app's launch intent and runs NavigationActivity through
     * full setup with it. The controller is returned, not the activity, so a test can drive later
     * lifecycle steps on the same instance.
     */
    private static ActivityController<NavigationActivity> launcher() {
        Intent intent = App.getContext().getPackageManager().getLaunchIntentForPackage("ru.lorrenia");
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup();
    }

    @Test
    public void requestWrittenToSupportIsSentWithDeviceInfoAndListed() throws Exception {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        // The controller is kept because the list check further down pauses and resumes this same
        // activity.
        ActivityController<NavigationActivity> controller = launcher();
        NavigationActivity activity = controller.get();
        ((ListView) activity.findViewById(R.id.menu_list)).performItemClick(null, 8, 8);
        waitFor("the support screen", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.details) instanceof ChatsZendeskFragment);
        Fragment support = activity.getSupportFragmentManager().findFragmentById(R.id.details);

        support.getView().findViewById(R.id.add_ticket_fab).performClick();
        // Robolectric does not launch started activities itself: the intent the button fired is
        // taken with nextStarted and the form is built from it.
        ContactZendeskActivity form = Robolectric.buildActivity(ContactZendeskActivity.class,
                nextStarted(ContactZendeskActivity.class)).setup().get();
        // The form's views are reached by position under the content root: child 0 is the message
        // field and child 1 the control that submits. A change in the SDK's layout order breaks
        // this.
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("Не приходят уведомления о новых вакансиях");
        fields.getChildAt(1).performClick();
        assertTrue(form.isFinishing());

        List<JSONObject> sent = RequestStorage.getAll(activity);
        assertEquals(1, sent.size());
        JSONObject request = sent.get(0);
        assertEquals("Обратная связь ZP Android", request.getString("subject"));
        assertEquals(activity.getString(R.string.tag_zendesk), request.getJSONArray("tags").getString(0));
        String info = request.getString("additional_info");
        // The user id checked here, 1001, is the same one the requester's external_id must carry
        // below.
        assertTrue(info, info.contains("Версия приложения: 2.0.2") && info.contains("UserId: 1001"));
        assertEquals(APPLICANT_LOGIN, request.getJSONObject("requester").getString("email"));
        assertEquals("1001", request.getJSONObject("requester").getString("external_id"));
        assertEquals(62599L, request.getLong("ticket_form_id"));
        // Only the number of custom fields is checked, not their values.
        assertEquals(6, request.getJSONArray("custom_fields").length());

        // The list is read only after a pause and resume of the launcher; the test expects the new
        // request to be shown by then.
        controller.pause().resume();
        ListView list = null;
        // If no RequestListFragment is found, list stays null and the count check fails with a
        // NullPointerException rather than an assertion message.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RequestListFragment) {
                list = (ListView) ((ViewGroup) fragment.getView()).getChildAt(0);
            }
        }
        assertEquals(1, list.getAdapter().getCount());
        // The adapter's items are maps; the row's text only has to end with the message, so any
        // prefix before it is allowed.
        Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(0);
        assertEquals("Обратная связь ZP Android", row.get("title"));
        assertTrue(String.valueOf(row.get("text")).endsWith("Не приходят уведомления о новых вакансиях"));
    }

    /** Support opened again from a guest's drawer holds one request list, the one on screen. */
    @Test
    public void supportOpenedAgainShowsOneRequestList() {
        NavigationActivity activity = launcher().get();
        ListView menu = activity.findViewById(R.id.menu_list);
        // Guest drawer: 5 opens support and 2 leaves it for companies, so the second visit at 5
        // builds the support screen again.
        menu.performItemClick(null, 5, 5);
        waitFor("the support screen", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.details) instanceof ChatsZendeskFragment);
        menu.performItemClick(null, 2, 2);
        menu.performItemClick(null, 5, 5);
        waitFor("support again", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.details) instanceof ChatsZendeskFragment);
        // Lets pending work, such as fragment transactions, run before the fragments are counted.
        idle();

        int lists = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RequestListFragment) {
                lists++;
                // A list fragment left behind and not attached to the window fails here, as well
                // as through the count of one.
                assertTrue(fragment.getView().isAttachedToWindow());
            }
        }
        assertEquals(1, lists);
    }

    /** A guest is anonymous to the desk; a stored support e-mail identifies the user by it. */
    @Test
    public void identityIsAnonymousForAGuestOrTheStoredEmail() {
        // No support e-mail is stored yet, so the identity must be anonymous and carry no e-mail.
        launcher();
        assertTrue(ZendeskConfig.INSTANCE.getIdentity() instanceof AnonymousIdentity);
        assertEquals(null, ((AnonymousIdentity) ZendeskConfig.INSTANCE.getIdentity()).getEmail());

        // Mode 0 is MODE_PRIVATE; commit writes synchronously, so the second launch reads the
        // stored e-mail.
        App.getContext().getSharedPreferences("ru.lorrenia.setting.zendesk", 0).edit()
                .putString("ru.lorrenia.key.zendesk.email", "anna.sokolova@mail.example").commit();
        launcher();

        assertEquals("anna.sokolova@mail.example",
                ((JwtIdentity) ZendeskConfig.INSTANCE.getIdentity()).getJwtUserIdentifier());
    }
}
