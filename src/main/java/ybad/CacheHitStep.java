package ybad;

/**
 * Step a request moves to when a cache held its result; it hands the result to the request.
 */
public class CacheHitStep<T> extends BaseCacheHandler {
    public final T result;
    public final Object extra;
    public final boolean flag;

    public CacheHitStep(T result, Object extra, boolean flag) {
        this.result = result;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public void process(ImageRequest request) {
        request.result = result;
    }

    @Override
    public String getName() {
        return "cache_hit";
    }
}
