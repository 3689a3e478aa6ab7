package ybad;

/**
 * Buffer of bytes that a DataSink writes from.
 */
public class DataBuffer {
}
