/*
 * Adapts one SharedPreferences object to Loader. Each write opens an editor, applies one change
 * and commits it synchronously, and each read passes straight through with the caller's default.
 * Loaders come either from the public constructor, as MultiProcessSp builds them per call, or from
 * create, which keeps one per app key in the static map.
 */
package ybad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Loader over one SharedPreferences file. Writes are committed at once, so another process that
 * reopens the file sees them.
 */
public class NetworkLoader implements Loader {

    /**
     * The direct loaders built so far, one per app key.
     */
    public static final Map<String, Loader> instances = new HashMap<>();
    /**
     * Held for the loader's whole life, and every method goes straight to it with no cache of its
     * own.
     */
    private final SharedPreferences prefs;

    public NetworkLoader(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * The loader on the app's own preference file named by appKey, in this process.
     */
    public static synchronized Loader create(String appKey, Context context) {
        // create holds the class lock across the lookup and the insert, so concurrent callers with
        // the same key share one loader.
        Loader loader = instances.get(appKey);
        if (loader == null) {
            // Only the first call for a key uses its context, and later calls with another context
            // get that first loader back.
            loader = new NetworkLoader(context.getSharedPreferences(appKey, Context.MODE_PRIVATE));
            instances.put(appKey, loader);
        }
        return loader;
    }

    @Override
    public void putInt(String key, int value) {
        // commit blocks until the write is done and returns whether it succeeded, and that result
        // is dropped here.
        prefs.edit().putInt(key, value).commit();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).commit();
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).commit();
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    @Override
    public void remove(String key) {
        // Removing a key that is absent still commits, with no change to the file.
        prefs.edit().remove(key).commit();
    }

    @Override
    public void clear() {
        prefs.edit().clear().commit();
    }

    @Override
    public Map<String, ?> getAll() {
        // SharedPreferences says the returned map must not be modified.
        return prefs.getAll();
    }
}
