package ybad;

import com.bytedance.sdk.component.d.t;

/**
 * An image request as the cache steps see it. moveTo runs the next step on it; the step's name
 * and the result a hit carries (null after a miss) stay on the request.
 */
public class ImageRequest {
    private final t resultType;
    private final String cacheKey;
    private final int cacheConfig;
    private final CacheFactory cacheFactory;
    public volatile String step;
    public volatile Object result;

    public ImageRequest(t resultType, String cacheKey, int cacheConfig, CacheFactory cacheFactory) {
        this.resultType = resultType;
        this.cacheKey = cacheKey;
        this.cacheConfig = cacheConfig;
        this.cacheFactory = cacheFactory;
    }

    public t getResultType() {
        return resultType;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public int getCacheConfig() {
        return cacheConfig;
    }

    public CacheFactory getCacheFactory() {
        return cacheFactory;
    }

    public void moveTo(CacheHandler next) {
        step = next.getName();
        next.process(this);
    }
}
