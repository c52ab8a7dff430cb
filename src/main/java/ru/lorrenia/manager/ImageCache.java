package ru.lorrenia.manager;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class ImageCache {

    /**
     * The limit counts entries, not bytes, because sizeOf is not overridden: up to 100 bitmaps of
     * any size.
     */
    private final LruCache<String, Bitmap> mDetailsCache = new LruCache<>(100);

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

    /**
     * A get, so a hit also makes the entry most recently used.
     */
    public boolean contains(String url) {
        return mDetailsCache.get(url) != null;
    }

    private static class ImageCacheHolder {
        private static final ImageCache sInstance = new ImageCache();
    }

}
