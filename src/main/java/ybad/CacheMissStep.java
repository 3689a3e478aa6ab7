package ybad;

/**
 * Step a request moves to when the cache had nothing for it: it records the miss.
 */
public class CacheMissStep extends BaseCacheHandler {

    @Override
    public void process(ImageRequest request) {
        request.result = null;
    }

    @Override
    public String getName() {
        return "cache_miss";
    }
}
