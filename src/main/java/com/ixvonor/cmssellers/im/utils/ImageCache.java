/*
 * Holds decoded bitmaps in memory by key, in a single shared LruCache created on first use. The
 * least recently used entries are evicted once the total size in kilobytes passes one eighth of
 * the VM's heap limit.
 */
package com.ixvonor.cmssellers.im.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded chat pictures keyed by their local path, limited to an eighth of the
 * VM's memory.
 */
public class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        // The capacity is counted in kilobytes, the same unit sizeOf returns. For example, a 256
        // MB heap limit gives 262144 KB, so the cache holds 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        cache = new LruCache<String, Bitmap>(maxKb / 8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Row bytes times height is the bitmap's pixel memory, which is then converted to
                // kilobytes to match the capacity unit.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * The cached bitmap for the path, or null.
     */
    public Bitmap get(String key) {
        if (key == null) {
            return null;
        }
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        // Null keys and null bitmaps are dropped silently, because LruCache.put would throw on
        // them.
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
