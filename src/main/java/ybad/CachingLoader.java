/*
 * Wraps another Loader so that every get, put, remove, clear and getAll first passes through a
 * list of interceptors. Each public method packs its work into a supplier, together with the
 * method name and arguments, and hands it to a chain of Call objects that walks the interceptors
 * by index. The last link runs the supplier on the wrapped loader. Interceptors can be added at
 * any time, and a call already in progress reads the live list.
 */
package ybad;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/**
 * Loader that passes every call through its interceptors, in the order they were added, to the
 * loader it wraps.
 */
public class CachingLoader implements Loader {
    public final Loader loader;
    /**
     * Copy-on-write, so adding an interceptor while another thread walks the chain does not throw.
     * A chain reads the size and elements live, so an interceptor added mid-call can still be
     * reached by that call's later links.
     */
    public final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    public CachingLoader(Loader loader) {
        this.loader = loader;
    }

    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    /** Runs one call through the interceptors; the last link runs target on the wrapped loader. */
    private Object call(Supplier<Object> target, String method, Object... args) {
        // Starts at index 0. With no interceptors, proceed runs target at once and returns its
        // value.
        return new Call(0, target, method, args).proceed();
    }

    /**
     * Adapter for the void Loader methods. The supplier returns null, and that null is the result
     * interceptors see.
     */
    private void run(Runnable target, String method, Object... args) {
        call(() -> {
            target.run();
            return null;
        }, method, args);
    }

    /**
     * One link of the chain, where index is the next interceptor to run. Each proceed builds a new
     * Call with index + 1 rather than advancing this one. An interceptor may therefore call
     * proceed more than once, and the rest of the chain runs again each time. An interceptor that
     * never calls proceed keeps the call from reaching the loader.
     */
    private class Call implements Interceptor.Chain {
        private final int index;
        private final Supplier<Object> target;
        private final String method;
        private final Object[] args;

        Call(int index, Supplier<Object> target, String method, Object[] args) {
            this.index = index;
            this.target = target;
            this.method = method;
            this.args = args;
        }

        @Override
        public String method() {
            return method;
        }

        @Override
        public Object[] args() {
            return args;
        }

        @Override
        public Object proceed() {
            // For example, with two interceptors: Call(0) runs interceptor 0 with Call(1), whose
            // proceed runs interceptor 1 with Call(2). Call(2).proceed finds 2 == size and runs
            // target.
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new Call(index + 1, target, method, args));
            }
            return target.get();
        }
    }

    @Override
    public void putInt(String key, int value) {
        // The primitive value is boxed into the args array that interceptors see.
        run(() -> loader.putInt(key, value), "putInt", key, value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        // The cast unboxes the chain's result. If an interceptor returns null or a non-Integer
        // instead of the loader's value, this line throws NullPointerException or
        // ClassCastException.
        return (int) call(() -> loader.getInt(key, defaultValue), "getInt", key, defaultValue);
    }

    @Override
    public void putFloat(String key, float value) {
        run(() -> loader.putFloat(key, value), "putFloat", key, value);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return (float) call(() -> loader.getFloat(key, defaultValue), "getFloat", key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        run(() -> loader.putLong(key, value), "putLong", key, value);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return (long) call(() -> loader.getLong(key, defaultValue), "getLong", key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        run(() -> loader.putBoolean(key, value), "putBoolean", key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return (boolean) call(() -> loader.getBoolean(key, defaultValue), "getBoolean", key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        run(() -> loader.putString(key, value), "putString", key, value);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return (String) call(() -> loader.getString(key, defaultValue), "getString", key, defaultValue);
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        run(() -> loader.putStringSet(key, value), "putStringSet", key, value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return (Set<String>) call(() -> loader.getStringSet(key, defaultValue), "getStringSet", key, defaultValue);
    }

    @Override
    public void remove(String key) {
        run(() -> loader.remove(key), "remove", key);
    }

    @Override
    public void clear() {
        run(() -> loader.clear(), "clear");
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, ?> getAll() {
        return (Map<String, ?>) call(() -> loader.getAll(), "getAll");
    }
}
