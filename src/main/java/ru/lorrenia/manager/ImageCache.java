/*
 * Process-wide LRU cache of bitmaps keyed by URL, reached through getInstance; once the total size
 * passes the limit, the least recently used entries are evicted first.
 */
package ru.lorrenia.manager;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class ImageCache {

    /**
     * The limit counts kilobytes of bitmap data: an eighth of the memory the app may use.
     */
    private final LruCache<String, Bitmap> mDetailsCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String url, Bitmap bitmap) {
                    // Sizes are in kilobytes to match the limit; for example a 200x200 ARGB_8888
                    // bitmap has 160000 bytes and counts as 156.
                    return bitmap.getByteCount() / 1024;
                }
            };

    private ImageCache() {
    }

    public static ImageCache getInstance() {
        return ImageCacheHolder.sInstance;
    }

    public Bitmap getImage(String url) {
        return mDetailsCache.get(url);
    }

    public void setImage(String url, Bitmap bitmap) {
        mDetailsCache.put(url, bitmap);
    }

    public boolean contains(String url) {
        // This is a real lookup, so it also marks the entry as recently used.
        return mDetailsCache.get(url) != null;
    }

    private static class ImageCacheHolder {
        private static final ImageCache sInstance = new ImageCache();
    }

}
