package ybad;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loader that passes every call through its interceptors, in the order they were added, to the
 * loader it wraps.
 */
public class CachingLoader implements Loader {
    public final Loader loader;
    public final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    public CachingLoader(Loader loader) {
        this.loader = loader;
    }

    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    private Object call(String method, Object... args) {
        return new Call(0, method, args).proceed();
    }

    private class Call implements Interceptor.Chain {
        private final int index;
        private final String method;
        private final Object[] args;

        Call(int index, String method, Object[] args) {
            this.index = index;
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
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new Call(index + 1, method, args));
            }
            try {
                for (Method m : Loader.class.getMethods()) {
                    if (m.getName().equals(method)) {
                        return m.invoke(loader, args);
                    }
                }
                throw new IllegalArgumentException(method);
            } catch (InvocationTargetException e) {
                // The loader's own exception reaches the caller as it was thrown.
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void putInt(String key, int value) {
        call("putInt", key, value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return (int) call("getInt", key, defaultValue);
    }

    @Override
    public void putFloat(String key, float value) {
        call("putFloat", key, value);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return (float) call("getFloat", key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        call("putLong", key, value);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return (long) call("getLong", key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        call("putBoolean", key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return (boolean) call("getBoolean", key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        call("putString", key, value);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return (String) call("getString", key, defaultValue);
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        call("putStringSet", key, value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return (Set<String>) call("getStringSet", key, defaultValue);
    }

    @Override
    public void remove(String key) {
        call("remove", key);
    }

    @Override
    public void clear() {
        call("clear");
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, ?> getAll() {
        return (Map<String, ?>) call("getAll");
    }
}
