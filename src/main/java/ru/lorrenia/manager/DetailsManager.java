/*
 * Caches DetailsData objects by URL in a process-wide singleton, creating missing entries through
 * DetailsFactory. The cache is least-recently-used, so the oldest unused entries are evicted once
 * it is full. Entries whose URL contains "resumes" can be dropped all at once so that they are
 * rebuilt on the next request.
 */
package ru.lorrenia.manager;

import android.support.v4.util.LruCache;

import java.util.Map;

import ru.lorrenia.io.model.DetailsData;
import ru.lorrenia.util.DetailsFactory;

public class DetailsManager {

    /**
     * sizeOf is not overridden here, so each entry counts as one and the cache holds up to 100
     * details objects.
     */
    private final LruCache<String, DetailsData> mDetailsCache = new LruCache<>(100);

    public static DetailsManager getInstance() {
        return DetailsManagerHolder.sInstance;
    }

    private DetailsManager() {
    }

    /**
     * On a miss, the new object is stored under its URL, and later calls with that URL get the
     * same instance whatever segment they pass.
     */
    public DetailsData getDetails(int segment, String url) {
        DetailsData details = mDetailsCache.get(url);

        if (details == null) {
            details = DetailsFactory.newDetails(segment, url);
            mDetailsCache.put(url, details);
        }

        return details;
    }

    public void removeResumesDetail() {
        // The loop walks a snapshot so entries can be removed from the live cache while iterating.
        Map<String, DetailsData> snapshot = mDetailsCache.snapshot();
        for (String item : snapshot.keySet()) {
            if (item.contains("resumes")) {
                mDetailsCache.remove(item);
            }
        }
    }

    private static class DetailsManagerHolder {

        private static final DetailsManager sInstance = new DetailsManager();
    }
}
