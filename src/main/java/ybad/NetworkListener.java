package ybad;

/**
 * Base of the callbacks of a network request.
 */
public interface NetworkListener {
}
