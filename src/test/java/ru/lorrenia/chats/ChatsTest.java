package ru.lorrenia.chats;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import ru.lorrenia.AppTestCase;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.auth.ui.activities.SignInActivity;
import ru.lorrenia.chats.ui.activity.ChatActivity;
import ru.lorrenia.chats.ui.activity.CreateChatActivity;
import ru.lorrenia.chats.ui.fragment.ChatFragment;
import ru.lorrenia.materialfilepicker.ui.FilePickerActivity;
import ru.lorrenia.stubserver.StubServer;
import ru.lorrenia.ui.activity.NavigationActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chats: the chat list from the drawer, a chat with a file, a new chat from the
 * contacts, and what the other side does arriving live over the chat socket, through the app's
 * screens against the stand-in server. The other side acts through the server's API.
 */
public class ChatsTest extends AppTestCase {

    private static final int DRAWER_CHATS = 4;

    /**
     * The drawer's chats through the profile gate: the chat with the HR, its last message, the
     * unread badge; a message from the HR then moves the row's text and unread count and the badge.
     */
    @Test
    public void chatListFromDrawerFollowsNewMessagesLive() throws Exception {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        NavigationActivity nav = openChats();
        View row = row(nav, 0);
        assertEquals("Евгений Петров", text(row, R.id.name));
        assertEquals("Кедровый путь", text(row, R.id.company));
        assertEquals("Здравствуйте! Да, после 14:00.", text(row, R.id.message_text));
        assertEquals(View.GONE, row.findViewById(R.id.unread_count).getVisibility());
        // The reply the HR answered is unread.
        assertEquals("1", badge(nav, DRAWER_CHATS));

        String hr = token(HR_LOGIN, HR_PASSWORD);
        api("POST", "conversations/102/messages", hr, "{\"message\":\"Жду звонка в 14:00.\"}");

        waitFor("live row", () -> "Жду звонка в 14:00.".equals(text(row(nav, 0), R.id.message_text)));
        assertEquals("1", text(row(nav, 0), R.id.unread_count));
        waitFor("badge", () -> "2".equals(badge(nav, DRAWER_CHATS)));
    }

    /**
     * A chat from the list: its history, a message with an attached file (a Cyrillic name) that the
     * server keeps with its bytes, and a message of the HR arriving in the open chat, which reads it.
     */
    @Test
    public void chatSendsFileAndShowsTheOtherSidesMessageLive() throws Exception {
        Activity chat = openFirstChat();
        assertEquals("Здравствуйте! Да, после 14:00.", text(row(chat, 0), R.id.message_text));

        byte[] bytes = "%PDF-1.4 резюме".getBytes(StandardCharsets.UTF_8);
        attach(chat, "Резюме Соколовой.pdf", bytes);
        ((EditText) chat.findViewById(R.id.create_message_edit_text)).setText("Прикладываю резюме");
        chat.findViewById(R.id.send_message_button).performClick();

        waitFor("sent", () -> StubServer.dump("conversations_messages").contains("Прикладываю резюме")
                && list(chat).getAdapter().getItemCount() == 3
                && row(chat, 0).findViewById(R.id.sending_progress).getVisibility() == View.GONE);
        assertEquals("Резюме Соколовой.pdf", text(row(chat, 0), R.id.file_title_text));
        JsonObject message = last("conversations_messages");
        assertEquals("102", message.getAsJsonObject("conversation").get("id").getAsString());
        JsonObject stored = last("files");
        assertEquals(stored.get("id").getAsString(), message.get("file_id").getAsString());
        assertEquals("Резюме Соколовой.pdf", stored.get("title").getAsString());

        // The file as the chat reads it back, and its bytes at download_url.
        String anna = token(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        JsonObject files = api("GET", "files/" + stored.get("id").getAsString(), anna, null)
                .getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("Резюме Соколовой.pdf", files.get("title").getAsString());
        assertArrayEquals(bytes, download(files.get("download_url").getAsString()));
        // A tap on the attachment opens it at that address.
        row(chat, 0).findViewById(R.id.file_info).performClick();
        Intent view = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(files.get("download_url").getAsString(), view.getDataString());

        String hr = token(HR_LOGIN, HR_PASSWORD);
        api("POST", "conversations/102/messages", hr, "{\"message\":\"Получил, спасибо!\"}");
        waitFor("live message", () -> list(chat).getAdapter().getItemCount() == 4
                && "Получил, спасибо!".equals(text(row(chat, 0), R.id.message_text)));
        // The open chat read it.
        waitFor("read", () -> last("conversations_messages").get("is_read").getAsBoolean());
    }

    /** A file the server refuses (an empty one): the chat says so and lets the user send again. */
    @Test
    public void chatSaysWhenItsFileIsNotUploaded() throws Exception {
        Activity chat = openFirstChat();

        attach(chat, "empty.txt", new byte[0]);
        send(chat, "Файл");

        waitFor("upload error", () -> "Не удалось загрузить файл".equals(snackbarText(chat)));
        assertTrue(chat.findViewById(R.id.send_message_button).isEnabled());
        assertEquals(2, list(chat).getAdapter().getItemCount());
    }

    /** An open chat reloaded after the user signed out offers to sign in. */
    @Test
    public void chatReloadedAfterSignOutOpensSignIn() {
        Activity chat = openFirstChat();

        AuthManager.logOut();
        for (Fragment fragment : ((FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatFragment) {
                ((ChatFragment) fragment).onRefresh(SwipyRefreshLayoutDirection.TOP);
            }
        }
        View auth = chat.findViewById(R.id.auth);
        waitFor("the sign-in placeholder", () -> auth.getVisibility() == View.VISIBLE);
        auth.findViewById(R.id.signin_button).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * New chat: an approved contact, a first message that makes the chat, and a second message
     * that goes into the same chat.
     */
    @Test
    public void newChatWithContactKeepsTheChatItMade() throws Exception {
        String anna = token(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        JsonObject asked = api("POST", "friends?user_id_to=1004", anna, null)
                .getAsJsonArray("friends").get(0).getAsJsonObject();
        api("POST", "friends/" + asked.get("id").getAsString(), token(OTHER_APPLICANT_LOGIN, OTHER_APPLICANT_PASSWORD),
                "{\"status\":\"approved\"}");
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);

        Activity create = Robolectric.buildActivity(CreateChatActivity.class).setup().get();
        waitFor("contacts", () -> list(create).getAdapter() != null && list(create).getAdapter().getItemCount() == 1);
        assertEquals("Игорь Дмитриевич Волков", text(row(create, 0), R.id.name));
        row(create, 0).performClick();
        waitFor("chat looked up", () -> shadowOf(create).peekNextStartedActivity() != null);
        Intent opened = shadowOf(create).getNextStartedActivity();
        assertEquals(4, opened.getIntExtra(ChatFragment.EXTRA_CHAT_CONVERSATION_TYPE, 0));
        Activity chat = start(opened, ChatActivity.class);

        send(chat, "Игорь, привет!");
        waitFor("first message", () -> StubServer.dump("conversations_messages").contains("Игорь, привет!")
                && row(chat, 0).findViewById(R.id.sending_progress).getVisibility() == View.GONE);
        send(chat, "Как дела?");
        waitFor("second message", () -> StubServer.dump("conversations_messages").contains("Как дела?"));

        JsonObject second = last("conversations_messages");
        JsonObject madeChat = last("conversations");
        assertEquals("im", madeChat.get("type").getAsString());
        assertTrue(madeChat.toString(), madeChat.toString().contains("\"user_id\":1004"));
        assertEquals(madeChat.get("id").getAsString(), second.getAsJsonObject("conversation").get("id").getAsString());
        assertEquals(3, stored("conversations").size());
    }

    /** A chat's history pages upwards: the older messages load when the list is scrolled up. */
    @Test
    public void chatHistoryLoadsOlderMessagesWhenScrolledUp() throws Exception {
        String hr = token(HR_LOGIN, HR_PASSWORD);
        for (int i = 1; i <= 23; i++) {
            api("POST", "conversations/102/messages", hr, "{\"message\":\"Сообщение " + i + "\"}");
        }
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        NavigationActivity nav = openChats();
        row(nav, 0).performClick();
        Activity chat = start(shadowOf(nav).getNextStartedActivity(), ChatActivity.class);
        // A page of 20 and the loading row above it.
        waitFor("first page", () -> list(chat).getAdapter().getItemCount() == 21);
        assertEquals("Сообщение 23", text(row(chat, 0), R.id.message_text));

        // A short window at the newest message, so that the page does not fit and scrolling up
        // moves the list.
        RecyclerView messages = list(chat);
        messages.scrollToPosition(0);
        messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 1080, 300);
        messages.scrollBy(0, -20000);
        waitFor("older page", () -> list(chat).getAdapter().getItemCount() == 25);
        list(chat).scrollToPosition(24);
        assertEquals("Анна, здравствуйте! Удобно ли созвониться завтра?", text(row(chat, 24), R.id.message_text));
    }

    /** A push about a chat message: the launcher opens the chat list, which opens that chat. */
    @Test
    public void pushedChatOpensFromTheChatList() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("ru.lorrenia.navigation.activity.start.fragment.conversation.chat.id", "102");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, push).setup().get();
        waitFor("chat opened", () -> shadowOf(nav).peekNextStartedActivity() != null);
        Intent opened = shadowOf(nav).getNextStartedActivity();
        assertEquals(3, opened.getIntExtra(ChatFragment.EXTRA_CHAT_CONVERSATION_TYPE, 0));
        Activity chat = start(opened, ChatActivity.class);
        waitFor("history", () -> list(chat).getAdapter().getItemCount() == 2);
        assertEquals("Евгений Петров", ((TextView) chat.findViewById(R.id.contact_toolbar_title)).getText().toString());
        assertFalse(chat.isFinishing());
    }

    /** The push target is kept in NavigationActivity's static fields; later launches must not see it. */
    @After
    public void forgetPushTarget() {
        ReflectionHelpers.setStaticField(NavigationActivity.class, "conversationChatId", null);
    }

    // ------------------------------------------------------------------ helpers (screens)

    /** The launcher, then the drawer's "Chats" through the profile gate, loaded. */
    private static NavigationActivity openChats() {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        ListView drawer = nav.findViewById(R.id.menu_list);
        drawer.performItemClick(null, DRAWER_CHATS, DRAWER_CHATS);
        waitFor("chat list", () -> nav.findViewById(R.id.create_chat) != null && list(nav).getAdapter() != null
                && list(nav).getAdapter().getItemCount() > 0);
        return nav;
    }

    /** The launcher's chat list, then its first chat (the applicant's with the HR), its history loaded. */
    private static Activity openFirstChat() {
        signIn(APPLICANT_LOGIN, APPLICANT_PASSWORD);
        NavigationActivity nav = openChats();
        row(nav, 0).performClick();
        Activity chat = start(shadowOf(nav).getNextStartedActivity(), ChatActivity.class);
        waitFor("history", () -> list(chat).getAdapter().getItemCount() == 2);
        return chat;
    }

    /** A file with these bytes, picked through the chat's attach button and the file picker. */
    private static void attach(Activity chat, String name, byte[] bytes) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.send_attach_button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra("result_file_path", file.getPath())
                .putExtra("result_file_name", file.getName()));
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.create_message_edit_text)).setText(text);
        chat.findViewById(R.id.send_message_button).performClick();
    }

    // ------------------------------------------------------------------ helpers (the other side)

    /** A call of the API as another client makes it; the answer's body. */
    private static JsonObject api(String method, String path, String token, String json) throws IOException {
        RequestBody body = json == null && method.equals("GET") ? null
                : RequestBody.create(MediaType.parse("application/json"), json == null ? "" : json);
        return call(token, new Request.Builder().url(API + path).method(method, body));
    }

    private static byte[] download(String url) throws Exception {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(url, response.isSuccessful());
            return response.body().bytes();
        }
    }
}
