/*
 * Looks up an image request's cache key in the memory cache for bitmap or auto result types. It
 * then moves the request to a hit step carrying the cached object, or to a miss step.
 */
package ybad;

/**
 * 图片内存缓存处理器
 */
public class MemoryCacheHandler extends BaseCacheHandler {

    @Override
    public void process(ImageRequest request) {
        com.bytedance.sdk.component.d.t type = request.getResultType();
        Object result = null;
        if (type == com.bytedance.sdk.component.d.t.BITMAP || type == com.bytedance.sdk.component.d.t.AUTO) {
            result = request.getCacheFactory().memoryCache(request.getCacheConfig()).get(request.getCacheKey());
        }

        // Other result types skip the lookup, so they always take the miss step.
        if (result == null) {
            request.moveTo(new CacheMissStep());
            return;
        }

        request.moveTo(new CacheHitStep<>(result, null, false));
    }

    @Override
    public String getName() {
        return "memory_cache";
    }
}
