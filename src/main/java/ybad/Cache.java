package ybad;

/**
 * Read side of a cache: the value stored under a key, or null.
 */
public interface Cache<K, V> {
    V get(K key);
}
