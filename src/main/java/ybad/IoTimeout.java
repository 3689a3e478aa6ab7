package ybad;

/**
 * Time limit of a DataSink's operations.
 */
public class IoTimeout {
}
