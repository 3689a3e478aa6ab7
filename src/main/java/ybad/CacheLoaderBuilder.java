package ybad;

import android.content.Context;

/**
 * Fields are volatile, so values set on one thread are seen when build runs on another.
 */
public class CacheLoaderBuilder {
    public volatile int type;
    public volatile Context appContext;
    public volatile boolean enableStats;
    public volatile boolean cacheHit;
    public volatile String appKey;
    public volatile boolean offline;
    public volatile Interceptor interceptor;

    public CacheLoaderBuilder setType(int i2) {
        this.type = i2;
        return this;
    }

    public CacheLoaderBuilder setContext(Context context) {
        // A null context is ignored and keeps any context set earlier.
        if (context == null) {
            return this;
        }
        // Keeps the application context rather than the caller's, and initialises CacheInit with
        // it.
        this.appContext = context.getApplicationContext();
        CacheInit.init(this.appContext);
        return this;
    }

    public CacheLoaderBuilder setKey(String str) {
        this.appKey = str;
        return this;
    }

    public CacheLoaderBuilder setStats(boolean z) {
        this.enableStats = z;
        return this;
    }


    public boolean isCacheHit() {
        return this.cacheHit;
    }

    public Loader build() {
        Loader loader;
        int i2 = this.type;
        // Type 2 tries the cache lookup first. Any other type builds the direct loader.
        if (i2 != 2) {
            loader = buildLocal();
        } else {
            loader = buildNetwork();
        }
        // Stats wrap the base loader first, so a custom interceptor, if set, ends up outermost.
        if (this.enableStats) {
            CachingLoader newLoader1 = new CachingLoader(loader);
            newLoader1.addInterceptor(new StatsInterceptor());
            loader = newLoader1;
        }
        if (this.interceptor != null) {
            CachingLoader newLoader2 = new CachingLoader(loader);
            newLoader2.addInterceptor(this.interceptor);
            loader = newLoader2;
        }
        return loader;
    }

    public CacheLoaderBuilder setOffline(boolean enableOffline) {
        this.offline = enableOffline;
        return this;
    }



    public final Loader buildLocal() {
        Loader remote;
        // Offline uses the shared prefs wrapper keyed by appKey. Otherwise a network loader is
        // created.
        if (this.offline) {
            remote = SharedPrefsWrapper.getInstance(this.appKey);
        } else {
            remote = NetworkLoader.create(this.appKey, this.appContext);
        }
        return remote;
    }

    public final Loader buildNetwork() {
        Loader remote = CacheLookup.create(this.appContext, this.appKey, this.offline);
        // cacheHit ends up true only when the lookup returned a loader. False means the fallback
        // was used.
        this.cacheHit = true;
        if (remote == null) {
            this.cacheHit = false;
            remote = buildLocal();
        }
        return remote;
    }
}
