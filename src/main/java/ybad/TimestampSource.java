package ybad;

/** Timestamp source interface. */
public interface TimestampSource {

    /**
     * @return the timestamp
     */
    long getTimestamp();
}
