/*
 * Loads pages of conversations from the server and keeps them in a map by identifier. next queues
 * the request on the executor, turns each returned item into a Conversation, adds the page to the
 * map and reports it through a ListCallback on that background thread. A load at offset zero first
 * empties the map, so the cache restarts from the first page, and the accessors then read what
 * loads have filled.
 */
package ru.lorrenia.conversation.manager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.lorrenia.conversation.mvp.model.Conversation;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.manager.JoinHttpLoader;
import ru.lorrenia.util.LinkHelper;

/**
 * Process-wide cache of conversations keyed by identifier. Network loads run on one background
 * thread, and the cache accessors are synchronized on this manager so callers on other threads
 * see a consistent cache.
 */
public class ConversationsManager {

    /**
     * One background thread, so page loads run one at a time in the order next was called.
     */
    private final ExecutorService mExecutor;
    /**
     * Keyed by conversation identifier; guarded by this manager's monitor through the synchronized
     * methods.
     */
    private final HashMap<String, Conversation> mConversations;

    private ConversationsManager(){
        mExecutor = Executors.newSingleThreadExecutor();
        mConversations = new HashMap<>();
    }

    /**
     * The holder class is initialised on first call, so the instance is created lazily and JVM
     * class initialisation makes that happen once.
     */
    public static ConversationsManager getInstance() {
        return ConversationsManagerHolder.sInstance;
    }

    private static class ConversationsManagerHolder {
        private static final ConversationsManager sInstance = new ConversationsManager();
    }

    public interface ListCallback {
        void success(List<Conversation> list, int count);

        void failure();
    }

    public interface ItemCallback {
        void success(Conversation conversation);

        void failure();
    }





    /**
     * Does nothing when callback is null. Requests 20 conversations starting at offset; success
     * and failure are both called on the executor thread, not the caller's.
     */
    public void next(final ListCallback callback, final int offset) {
        if(callback != null) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(offset ==0){
                            // Clearing before the request means a failed first page leaves the
                            // cache empty rather than stale.
                            clear();
                        }
                        String query = LinkHelper.getUrlConversations(20, offset);
                        GsonConversations gsonConversations = JoinHttpLoader.requestGet(query, GsonConversations.class);
                        if (gsonConversations != null) {
                            List<GsonConversations.ConversationItem> gsonList = gsonConversations.getConversations();
                            // The total stays 0 when the response has no metadata or result set.
                            int count = 0;
                            if(gsonConversations.getMetadata() != null && gsonConversations.getMetadata().resultset != null){
                                count = gsonConversations.getMetadata().resultset.count;
                            }
                            if(gsonList != null && !gsonList.isEmpty()) {
                                ArrayList<Conversation> result = new ArrayList<Conversation>();
                                for(GsonConversations.ConversationItem item:gsonConversations.conversations){
                                    Conversation c = new Conversation();
                                    c.setGsonConversation(item);
                                    result.add(c);
                                }

                                addListToCash(result);

                                callback.success(result, count);
                            } else {
                                // An empty page reports count 0 even if the metadata carried a
                                // total.
                                callback.success(new ArrayList<Conversation>(), 0);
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
     * A null or empty list is ignored; a conversation whose identifier is already cached replaces
     * the older entry.
     */
    public synchronized void addListToCash(List<Conversation> list){
        if(list != null && !list.isEmpty()) {
            for (Conversation conv : list) {
                mConversations.put(conv.getIdentifier(), conv);
            }
        }
    }

    public synchronized List<Conversation> getConversationListFromCash(){
        ArrayList<Conversation> list = new ArrayList<Conversation>(mConversations.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation lhs, Conversation rhs) {
                // Comparing rhs to lhs reverses natural order, giving the most recently modified
                // conversation first.
                return rhs.getModifiedDate().compareTo(lhs.getModifiedDate());
            }
        });
        return list;
    }

    public synchronized void clear(){
        mConversations.clear();
    }

    public synchronized Conversation getConversationFromCash(String id){
        return mConversations.get(id);
    }

}
