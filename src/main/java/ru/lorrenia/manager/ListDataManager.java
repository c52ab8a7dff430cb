/*
 * Keeps up to ten ListData objects keyed by URL in a process-wide LRU cache and decides when a
 * cached list is still fresh. getListData returns the cached list and stamps its last-use time, or
 * builds a new one through ListDataFactory when none is cached or the cached one has gone stale.
 */
package ru.lorrenia.manager;

import android.support.v4.util.LruCache;
import android.util.Log;

import ru.lorrenia.App;
import ru.lorrenia.io.model.ListData;
import ru.lorrenia.util.ListDataFactory;

public class ListDataManager {

    /**
     * The limit counts entries, each one weighing one, so caching an eleventh URL evicts the least
     * recently used list.
     */
    private final LruCache<String, ListData<?>> mListsCache = new LruCache<>(10);

    private ListDataManager() {
    }

    public static ListDataManager getInstance() {
        return ListManagerHolder.sInstance;
    }

    public ListData<?> getListData(int itemType, String URL) {
        return getListData(itemType, URL, false);
    }

    /**
     * A cached list is replaced only when loadMore is false, the device is online and the list was
     * last used more than 450000 ms ago. For example, a last use 8 minutes earlier gives 480000 >
     * 450000, so a new list is made. Offline, or while loading more, a stale list is kept and its
     * time refreshed.
     */
    public ListData<?> getListData(int itemType, String URL, boolean loadMore) {
        ListData<?> listData;
        if (notContains(URL)) {
            listData = createNewListData(itemType, URL);
        } else {
            listData = mListsCache.get(URL);
            long lastUseTimeMillis = listData.getLastUseTimeMillis();
            Log.d("1) New ListData = ", URL);
            if (!loadMore && App.hasConnection() && notValidData(lastUseTimeMillis)) {
                mListsCache.remove(URL);
                listData = createNewListData(itemType, URL);
            } else
                listData.setLastUseTimeMillis(System.currentTimeMillis());
        }
        return listData;
    }

    public void remove(String URL) {
        mListsCache.remove(URL);
    }

    private boolean notContains(String key) {
        return mListsCache.get(key) == null;
    }

    private ListData<?> createNewListData(int itemType, String URL) {
        ListData<?> listData = ListDataFactory.newListData(itemType, URL);
        mListsCache.put(URL, listData);
        Log.d("2) New ListData = ", URL);
        return listData;
    }

    private boolean notValidData(long lastUseTimeMillis) {
        long timeMillis = System.currentTimeMillis();
        return (timeMillis - lastUseTimeMillis) > 450000L;
    }

    public void cleanListCach() {
        mListsCache.evictAll();
    }

    public void putListData(String key, ListData<?> listData) {
        mListsCache.put(key, listData);
    }

    private static class ListManagerHolder {
        private static final ListDataManager sInstance = new ListDataManager();
    }

}
