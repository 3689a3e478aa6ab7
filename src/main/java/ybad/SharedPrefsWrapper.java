/*
 * Preference Loader that forwards every get, put, remove, clear and getAll call to MultiProcessSp
 * under its stored file name. getInstance keeps one wrapper per name in a static map, guarded by
 * the class lock, and maps a null or empty name to a default file. Repeated calls with the same
 * name therefore share one object.
 */
package ybad;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SharedPrefsWrapper implements Loader {

    /**
     * Keyed by the resolved name, so null and empty requests share the default entry. Nothing in
     * this class removes entries, so each wrapper lives as long as the map.
     */
    public static final Map<String, Loader> instances = new HashMap<>();
    public String spName;

    /**
     * Only getInstance substitutes the default name; direct construction keeps the given name,
     * even an empty one, and bypasses the shared map.
     */
    public SharedPrefsWrapper(String spName) {
        this.spName = spName;
    }

    public static synchronized Loader getInstance(String spName) {
        Loader wrapper;
        if (TextUtils.isEmpty(spName)) {
            spName = "tt_ad_sdk_multi_sp";
        }

        wrapper = instances.get(spName);
        if (wrapper == null) {
            wrapper = new SharedPrefsWrapper(spName);
            instances.put(spName, wrapper);
        }

        return wrapper;
    }

    @Override
    public void putInt(String key, int value) {
        MultiProcessSp.putInt(spName, key, value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return MultiProcessSp.getInt(spName, key, defaultValue);
    }

    @Override
    public void putFloat(String key, float value) {
        MultiProcessSp.putFloat(spName, key, value);
    }

    @Override
    public void putLong(String key, long value) {
        MultiProcessSp.putLong(spName, key, value);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return MultiProcessSp.getLong(spName, key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        MultiProcessSp.putBoolean(spName, key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return MultiProcessSp.getBoolean(spName, key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        MultiProcessSp.putString(spName, key, value);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return MultiProcessSp.getString(spName, key, defaultValue);
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        MultiProcessSp.putStringSet(spName, key, value);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return MultiProcessSp.getStringSet(spName, key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return MultiProcessSp.getFloat(spName, key, defaultValue);
    }

    @Override
    public void clear() {
        MultiProcessSp.clear(spName);
    }

    @Override
    public Map<String, ?> getAll() {
        return MultiProcessSp.getAll(spName);
    }

    @Override
    public void remove(String key) {
        MultiProcessSp.remove(spName, key);
    }
}
