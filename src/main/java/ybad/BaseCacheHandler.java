package ybad;

/**
 * Base of the steps an image request moves through.
 */
public abstract class BaseCacheHandler implements CacheHandler {
}
