/*
 * Contract for one named processing step of an image request.
 */
package ybad;

public interface CacheHandler {
    void process(ImageRequest request);
    String getName();
}
