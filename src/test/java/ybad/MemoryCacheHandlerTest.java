/*
 * Checks MemoryCacheHandler against a memory cache from CacheFactory that holds "image" under key
 * "k". process builds an ImageRequest for a type and key, runs the handler on it, and returns the
 * request so the tests can read its result and step. A hit leaves the cached object as the result
 * with step cache_hit. An unknown key or the BYTES type gives cache_miss with no result.
 */
package ybad;

import static org.junit.Assert.*;

import com.bytedance.sdk.component.d.t;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoryCacheHandlerTest {
    private final CacheFactory factory = new CacheFactory();

    private ImageRequest process(t type, String key) {
        // The entry is put before every request, and the 4 here is the same value passed to the
        // request.
        factory.memoryCache(4).put("k", "image");
        ImageRequest request = new ImageRequest(type, key, 4, factory);
        new MemoryCacheHandler().process(request);
        return request;
    }

    @Test
    public void hitPassesCachedObjectOn() {
        assertEquals("image", process(t.BITMAP, "k").result);
        assertEquals("cache_hit", process(t.AUTO, "k").step);
    }

    @Test
    public void missesOnUnknownKeyAndOtherTypes() {
        ImageRequest miss = process(t.BITMAP, "other");
        assertEquals("cache_miss", miss.step);
        assertNull(miss.result);
        assertEquals("cache_miss", process(t.BYTES, "k").step);
    }
}
