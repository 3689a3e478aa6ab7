/*
 * Wraps a named preference file in a fresh NetworkLoader on every call and forwards each typed
 * get, put, remove, clear and getAll to it. No loader is kept between calls, and
 * CacheInit.appContext must be set before the first one.
 */
package ybad;

import android.content.Context;

import java.util.Map;
import java.util.Set;

/**
 * Preference files shared by the SDK's processes: each call reopens the named file in
 * multi-process mode, so it reads what another process committed, and commits its writes.
 */
public class MultiProcessSp {

    /**
     * MODE_MULTI_PROCESS is deprecated in the platform, and the annotation silences that warning
     * for this one call.
     */
    @SuppressWarnings("deprecation")
    private static Loader open(String spName) {
        // A new loader is built per call instead of using NetworkLoader.create, whose loaders are
        // private-mode and cached per app key.
        return new NetworkLoader(CacheInit.appContext.getSharedPreferences(spName, Context.MODE_MULTI_PROCESS));
    }

    public static void putInt(String spName, String key, int value) {
        // NetworkLoader commits synchronously, so the caller's thread waits on the disk write.
        open(spName).putInt(key, value);
    }

    public static int getInt(String spName, String key, int defaultValue) {
        return open(spName).getInt(key, defaultValue);
    }

    public static void putFloat(String spName, String key, float value) {
        open(spName).putFloat(key, value);
    }

    public static float getFloat(String spName, String key, float defaultValue) {
        return open(spName).getFloat(key, defaultValue);
    }

    public static void putLong(String spName, String key, long value) {
        open(spName).putLong(key, value);
    }

    public static long getLong(String spName, String key, long defaultValue) {
        return open(spName).getLong(key, defaultValue);
    }

    public static void putBoolean(String spName, String key, boolean value) {
        open(spName).putBoolean(key, value);
    }

    public static boolean getBoolean(String spName, String key, boolean defaultValue) {
        return open(spName).getBoolean(key, defaultValue);
    }

    public static void putString(String spName, String key, String value) {
        open(spName).putString(key, value);
    }

    public static String getString(String spName, String key, String defaultValue) {
        return open(spName).getString(key, defaultValue);
    }

    public static void putStringSet(String spName, String key, Set<String> value) {
        open(spName).putStringSet(key, value);
    }

    public static Set<String> getStringSet(String spName, String key, Set<String> defaultValue) {
        // The returned set comes straight from SharedPreferences, which says callers must not
        // modify it.
        return open(spName).getStringSet(key, defaultValue);
    }

    public static void remove(String spName, String key) {
        open(spName).remove(key);
    }

    public static void clear(String spName) {
        // Empties the whole named file, including keys not written through this class.
        open(spName).clear();
    }

    public static Map<String, ?> getAll(String spName) {
        return open(spName).getAll();
    }
}
