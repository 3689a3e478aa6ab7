package ybad;

import android.content.Context;

/**
 * Finds the loader already built for an app key.
 */
public class CacheLookup {

    /**
     * The offline wrapper or the direct loader built earlier for appKey, or null if none was.
     */
    public static Loader find(Context context, String appKey, boolean offline) {
        if (offline) {
            return SharedPrefsWrapper.instances.get(appKey);
        }
        synchronized (NetworkLoader.class) {
            return NetworkLoader.instances.get(appKey);
        }
    }
}
