/*
 * Declares typed get and put for int, float, long, boolean, string and string-set values, plus
 * remove, clear and getAll. CachingLoader implements it by routing each call through interceptors
 * to another Loader.
 */
package ybad;

import java.util.Map;
import java.util.Set;

/**
 * Key-value store with the typed get and put of SharedPreferences.
 */
public interface Loader {
    void putInt(String key, int value);

    int getInt(String key, int defaultValue);

    void putFloat(String key, float value);

    float getFloat(String key, float defaultValue);

    void putLong(String key, long value);

    long getLong(String key, long defaultValue);

    void putBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defaultValue);

    void putString(String key, String value);

    String getString(String key, String defaultValue);

    void putStringSet(String key, Set<String> value);

    Set<String> getStringSet(String key, Set<String> defaultValue);

    void remove(String key);

    void clear();

    /**
     * The wildcard value type lets a single map hold entries of the different stored types.
     */
    Map<String, ?> getAll();
}
