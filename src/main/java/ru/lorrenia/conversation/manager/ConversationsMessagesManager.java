/*
 * Caches chat messages per conversation identifier and loads them from the server on one
 * background thread. Both loaders first post a read flag for the conversation, then ask
 * isNeedUpdateCash whether the cached list can be reused: it is stale when missing, empty, or when
 * more than 15 minutes have passed since the last save recorded in SharedPreferences. loadData
 * fetches a whole conversation, next fetches pages of 20 and sendMessage posts one message, each
 * calling back on the executor thread. That timestamp is shared by all conversations, so saving
 * any list refreshes freshness for every cached one.
 */
package ru.lorrenia.conversation.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import ru.lorrenia.App;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.conversation.mvp.model.Conversation;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversationMessages;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.conversation.mvp.model.gson.Message;
import ru.lorrenia.manager.JoinHttpLoader;
import ru.lorrenia.util.LinkHelper;

public class ConversationsMessagesManager {
    private static final String MESSAGES_SETTINGS = "ru.joun.manager.MessagesManager.messages.settings";
    private static final String MESSAGE_LAST_DATE_KEY = "ru.lorrenia.manager.MessagesManager.messages.settings.lastDate";

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * A single thread, so read posts, page loads and sends run one after another in submission
     * order.
     */
    private final ExecutorService mExecutor;
    /**
     * Conversation identifier to its cached messages, in the order they were added.
     */
    private HashMap<String, List<Message>> messages;

    private ConversationsMessagesManager(){
        messages = new HashMap<>();
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public static ConversationsMessagesManager getInstance() {
        return MessagessManagerHolder.sInstance;
    }

    private static class MessagessManagerHolder {
        private static final ConversationsMessagesManager sInstance = new ConversationsMessagesManager();
    }

    public interface ListCallback {
        void success(List<Message> list);

        void failure();
    }

    public interface MessageCallback {
        void success(Message item);

        void failure();
    }

    /**
     * Returns the stored list itself, or null when the identifier has never been cached or was
     * cleared.
     */
    public List<Message> getMessages(String id){
        return messages.get(id);
    }

    /**
     * Creates an empty list on first use of an identifier; unlike the list adders, it does not
     * touch the saved timestamp.
     */
    public void addMessageToCash(Message message, String id){
        if(!messages.containsKey(id)){
            messages.put(id, new ArrayList<Message>());
        }
        messages.get(id).add(message);
    }

    /**
     * When the identifier is new the given list becomes the cached list, so later appends also
     * change the caller's list; otherwise the page is appended. Either way the shared timestamp is
     * reset to now.
     */
    public void addListToCashNext(List<Message> list, String id){
        if(!messages.containsKey(id)){
            messages.put(id, list);
        } else {
            messages.get(id).addAll(list);
        }
        saveDate();
    }

    /**
     * Replaces any cached list for the identifier and resets the shared timestamp.
     */
    public void addListToCashNew(List<Message> list, String id){
        messages.put(id, list);
        saveDate();
    }

    public void clearCash(String id){
        messages.remove(id);
    }

    public void clearCash(){
        messages.clear();
    }

    /**
     * Does nothing when callback is null; offset selects the page of 20. Example: with a fresh
     * non-empty cache, offset 0 returns the cached list without loading, offset 20 loads and
     * appends the next page, and offset 10 reports failure because isNeedLoadNext is false.
     */
    public void next(final ListCallback callback, final int offset, final String id) {
        if(callback != null) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String query = LinkHelper.getUrlReadConversations(id);
                        GsonConversations gsonConversations = JoinHttpLoader
                                .requestPost(query, GsonConversations.class, RequestBody.create(JSON, "{\"is_read\":\"true\"}"));
                        // A stale cache is dropped; only a first page starts a fresh list.
                        if(isNeedUpdateCash(id)) {
                            clearCash(id);
                        } else {
                            if (offset == 0){
                                callback.success(getMessages(id));
                                return;
                            }
                        }
                        if(isNeedLoadNext(offset, id)) {
                            Conversation conversation = ConversationsManager.getInstance().getConversationFromCash(id);
                            if (conversation != null) {
                                conversation.setRead(true);
                            }
                            query = LinkHelper.getUrlConversationMessages(id, 20, offset);
                            GsonConversationMessages gsonConversationMessages = JoinHttpLoader.requestGet(query, GsonConversationMessages.class);
                            List<Message> list = gsonConversationMessages.getMessages();
                            if (list != null && !list.isEmpty()) {
                                // After a stale clear this holds only for offset 0, so a later
                                // page on a stale cache is returned to the callback but not
                                // stored.
                                if (offset == 0 || !isNeedUpdateCash(id)) {
                                    addListToCashNext(list, id);
                                }
                                callback.success(list);
                            } else {
                                callback.failure();
                            }
                        } else {
                            callback.failure();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.failure();
                    }
                }
            });
        }
    }

    /**
     * Loads the whole conversation only when the cache is stale, replacing the cached list; a
     * fresh cache is returned as it is without fetching messages. An empty server result reports
     * failure and leaves the old cache in place.
     */
    public void loadData(final ListCallback callback, final String id) {
        if(callback != null) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String query = LinkHelper.getUrlReadConversations(id);
                        GsonConversations gsonConversations = JoinHttpLoader
                                .requestPost(query, GsonConversations.class, RequestBody.create(JSON, "{\"is_read\":\"true\"}"));
                        if(isNeedUpdateCash(id)) {
                            query = LinkHelper.getUrlConversationMessages(id);
                            GsonConversationMessages gsonConversationMessages = JoinHttpLoader.requestGet(query, GsonConversationMessages.class);
                            List<Message> list = gsonConversationMessages.getMessages();
                            if (list != null && !list.isEmpty()) {
                                addListToCashNew(list, id);
                                Conversation conversation = ConversationsManager.getInstance().getConversationFromCash(id);
                                if (conversation != null) {
                                    conversation.setRead(true);
                                }
                                callback.success(list);
                            } else {
                                callback.failure();
                            }
                        } else {
                            callback.success(getMessages(id));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.failure();
                    }
                }
            });
        }
    }

    /**
     * True for any stale cache, or for offsets of 20 and above, that is from the second page of 20
     * on.
     */
    private boolean isNeedLoadNext(int offset, String id){
        return isNeedUpdateCash(id) || offset >= 20;
    }

    private boolean isNeedUpdateCash(String id){
        long lastData = getLastUpdate();
        // 15*60*1000 is 900000 ms, 15 minutes. With no saved timestamp the default 0 makes the
        // elapsed time the whole current epoch time, so the first check is always stale.
        return ((System.currentTimeMillis() - lastData) > 15*60*1000) || !messages.containsKey(id) || messages.get(id).isEmpty();
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously.
     */
    private void saveDate(){
        SharedPreferences sp = App.getContext().getSharedPreferences(MESSAGES_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(MESSAGE_LAST_DATE_KEY, System.currentTimeMillis());
        editor.apply();
    }

    @NonNull
    public long getLastUpdate(){
        SharedPreferences sp = App.getContext().getSharedPreferences(MESSAGES_SETTINGS, Context.MODE_PRIVATE);
        return sp.getLong(MESSAGE_LAST_DATE_KEY, 0);
    }

    /**
     * Unlike the loaders, callback is not checked for null. Success gets the first returned
     * message; a null response, including one after an IOException, or an empty list reports
     * failure.
     */
    public void sendMessage(final String message, final String id, final MessageCallback callback){
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                GsonConversationMessages gsonConversationMessages = getGsonSendMessage(id, message);
                if(gsonConversationMessages != null && gsonConversationMessages.conversations_messages != null && !gsonConversationMessages.conversations_messages.isEmpty()){
                    callback.success(gsonConversationMessages.conversations_messages.get(0));
                } else {
                    callback.failure();
                }
            }
        });
    }

    /**
     * Returns null when the request throws IOException, after printing the stack trace.
     */
    private GsonConversationMessages getGsonSendMessage(String id, String message){
        GsonConversationMessages gsonConversationMessages = null;
        String query = LinkHelper.getUrlCreateConversationMessages(id);
        try {
            // The message text is escaped so quotes or backslashes cannot break the JSON body
            gsonConversationMessages = JoinHttpLoader.requestPost(query, GsonConversationMessages.class, RequestBody.create(JSON, "{\"message\":" + JSONObject.quote(message) + "}"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gsonConversationMessages;
    }

    /**
     * String.valueOf turns the sender id into text so it can be matched against the logged-in
     * user's id string.
     */
    public boolean isUserSender(Message message){
        String userId = AuthManager.getUser().getUserId();
        return String.valueOf(message.sender.id).equals(userId);
    }

}
