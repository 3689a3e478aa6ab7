/*
 * Tests `CacheLoaderBuilder`. Offline type 0 returns the `SharedPrefsWrapper` singleton for the
 * key, while online type 0 writes through to the `SharedPreferences` of that name. Type 2 reuses
 * the loader it built, in both modes, and reports a cache hit the second time. With stats on, an
 * outer `CachingLoader` wraps an inner one whose first interceptor is a `StatsInterceptor`. The
 * last test checks that the wrapper round-trips each value type and stores them in the
 * `"tt_ad_sdk_multi_sp"` file.
 */
package ybad;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheLoaderBuilderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private CacheLoaderBuilder builder(int type, String key, boolean offline) {
        return new CacheLoaderBuilder().setContext(context).setType(type).setKey(key).setOffline(offline);
    }

    @Test
    public void buildsOfflineAndDirectLoaders() {
        assertSame(SharedPrefsWrapper.getInstance("k1"), builder(0, "k1", true).build());
        builder(0, "k1", false).build().putString("a", "b");
        assertEquals("b", context.getSharedPreferences("k1", 0).getString("a", null));
    }

    @Test
    public void lookupHitsOnlyOnceALoaderWasBuilt() {
        for (boolean offline : new boolean[] {false, true}) {
            // The first build is a miss; the second returns the same object and sets `isCacheHit`.
            CacheLoaderBuilder b = builder(2, "k2", offline);
            Loader first = b.build();
            assertFalse(b.isCacheHit());
            assertSame(first, b.build());
            assertTrue(b.isCacheHit());
        }
    }

    @Test
    public void customInterceptorRunsOutsideStats() {
        // `stats` is a one-slot array because the lambda needs an effectively final reference, and
        // the `StatsInterceptor` only exists after `build`.
        StatsInterceptor[] stats = new StatsInterceptor[1];
        List<String> seen = new ArrayList<>();
        CacheLoaderBuilder b = builder(0, "k3", false).setStats(true);
        b.interceptor = chain -> {
            seen.add(chain.method() + stats[0].calls.get());
            return chain.proceed();
        };
        CachingLoader outer = (CachingLoader) b.build();
        stats[0] = (StatsInterceptor) ((CachingLoader) outer.loader).interceptors.get(0);
        outer.putInt("n", 7);
        assertEquals(7, outer.getInt("n", 0));
        // The custom interceptor sees `calls` at 0 for `putInt` and at 1 for `getInt`. The count
        // is read before the stats interceptor counts each call, so the custom one runs outside
        // it, and the final count is 2.
        assertEquals(Arrays.asList("putInt0", "getInt1"), seen);
        assertEquals(2, stats[0].calls.get());
        // Reading the int key as a string throws `ClassCastException`, which passes through both
        // interceptors unchanged.
        assertThrows(ClassCastException.class, () -> outer.getString("n", null));
    }

    @Test
    public void wrapperStoresEachTypeInItsFile() {
        CacheInit.init(context);
        Loader sp = SharedPrefsWrapper.getInstance(null);
        Set<String> set = Collections.singleton("x");
        sp.putInt("i", 1);
        sp.putLong("l", 2L);
        sp.putFloat("f", 3f);
        sp.putBoolean("b", true);
        sp.putString("s", "x");
        sp.putStringSet("ss", set);
        assertEquals(1, sp.getInt("i", 0));
        assertEquals(2L, sp.getLong("l", 0));
        assertEquals(3f, sp.getFloat("f", 0), 0);
        assertTrue(sp.getBoolean("b", false));
        assertEquals(set, sp.getStringSet("ss", null));
        assertEquals("x", context.getSharedPreferences("tt_ad_sdk_multi_sp", 0).getString("s", null));
        sp.remove("i");
        // Six keys were stored and one removed, which leaves 5.
        assertEquals(5, sp.getAll().size());
        sp.clear();
        assertTrue(sp.getAll().isEmpty());
    }
}
