package ybad;

/**
 * Returns as its timestamp the long last passed to setValue, or 0 if setValue was never called.
 */
public class Timestamp implements TimestampSource {
    public long value;

    @Override
    public long getTimestamp() {
        return this.value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public void setStartMark(long startMarkTimestamp) {
    }

    public void setEndMark(long endMarkTimestamp) {
    }
}
