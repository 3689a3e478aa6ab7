/*
 * Builds a Loader from fields set through chained setters, then wraps it in optional layers. For
 * type 2, build first tries CacheLookup; if that finds nothing, it uses the same local path as any
 * other type. The local path gives a SharedPrefsWrapper when offline and a NetworkLoader
 * otherwise. enableStats adds a CachingLoader with a StatsInterceptor, and a non-null interceptor
 * adds one more outer CachingLoader.
 */
package ybad;

import android.content.Context;

public class CacheLoaderBuilder {
    /**
     * The fields are volatile, so a value set on one thread is visible to build on another. The
     * setters and build are not synchronized as a group.
     */
    public volatile int type;
    public volatile Context appContext;
    public volatile boolean enableStats;
    public volatile boolean cacheHit;
    public volatile String appKey;
    public volatile boolean offline;
    public volatile Interceptor interceptor;

    public CacheLoaderBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public CacheLoaderBuilder setContext(Context context) {
        // A null context leaves appContext unchanged and skips CacheInit, so a later build uses
        // whatever appContext already holds.
        if (context == null) {
            return this;
        }
        // Only the application context is kept. CacheInit runs again each time a non-null context
        // is set.
        this.appContext = context.getApplicationContext();
        CacheInit.init(this.appContext);
        return this;
    }

    public CacheLoaderBuilder setKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public CacheLoaderBuilder setStats(boolean enableStats) {
        this.enableStats = enableStats;
        return this;
    }


    public boolean isCacheHit() {
        return this.cacheHit;
    }

    public Loader build() {
        Loader loader;
        if (this.type != 2) {
            loader = buildLocal();
        } else {
            loader = buildNetwork();
        }
        // The stats wrapper is applied first, so when both are set, the custom interceptor sits in
        // the outermost CachingLoader.
        if (this.enableStats) {
            CachingLoader statsLoader = new CachingLoader(loader);
            statsLoader.addInterceptor(new StatsInterceptor());
            loader = statsLoader;
        }
        if (this.interceptor != null) {
            CachingLoader interceptedLoader = new CachingLoader(loader);
            interceptedLoader.addInterceptor(this.interceptor);
            loader = interceptedLoader;
        }
        return loader;
    }

    public CacheLoaderBuilder setOffline(boolean enableOffline) {
        this.offline = enableOffline;
        return this;
    }



    public final Loader buildLocal() {
        Loader remote;
        if (this.offline) {
            remote = SharedPrefsWrapper.getInstance(this.appKey);
        } else {
            remote = NetworkLoader.create(this.appKey, this.appContext);
        }
        return remote;
    }

    public final Loader buildNetwork() {
        Loader remote = CacheLookup.find(this.appContext, this.appKey, this.offline);
        // cacheHit is set to true before the null check and reset to false on a miss. A build with
        // any type other than 2 never touches it, so it keeps its earlier value.
        this.cacheHit = true;
        if (remote == null) {
            this.cacheHit = false;
            remote = buildLocal();
        }
        return remote;
    }
}
