package ybad;

import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one memory cache per cache config, the config being the most entries (maxSize) it holds.
 */
public class CacheFactory {
    private final Map<Integer, LruCache<String, Object>> memoryCaches = new HashMap<>();

    public synchronized LruCache<String, Object> memoryCache(int maxSize) {
        LruCache<String, Object> cache = memoryCaches.get(maxSize);
        if (cache == null) {
            cache = new LruCache<>(maxSize);
            memoryCaches.put(maxSize, cache);
        }
        return cache;
    }
}
