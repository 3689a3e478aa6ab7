package ybad;

import com.yb.adsdk.polynet.AdMonitorEvent;

/**
 * An ad event kept until the monitor server confirms it, with the time it was last sent.
 */
public class AdEventRecord {
    private final AdMonitorEvent event;
    long sendTime;

    public AdEventRecord(AdMonitorEvent event, long sendTime) {
        this.event = event;
        this.sendTime = sendTime;
    }

    public AdMonitorEvent getEvent() {
        return event;
    }
}
