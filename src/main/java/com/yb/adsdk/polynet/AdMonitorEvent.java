/*
 * Holds one ad-show event whose fields are set only through its Builder; two getters read back the
 * event time and ad source. Each Builder creates one event up front and every setter writes
 * straight into it.
 */
package com.yb.adsdk.polynet;

/**
 * An ad-show event for the monitor server. Gson writes it as the request body.
 */
public class AdMonitorEvent {
    private String appId;
    private String deviceId;
    private int eventType;
    /**
     * Time of the event as a number; date holds a separate string form.
     */
    private long eventTime;
    private String date;
    private int network;
    private String adSourceId;
    /**
     * eCPM and revenue of the shown ad; left unset they stay 0.
     */
    private float ecpm;
    private float revenue;
    private String packageName;
    private String versionName;

    public long getEventTime() {
        return eventTime;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    /**
     * A new Builder per event, since a builder always fills the same instance.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Created with the builder; each setter returns the builder so calls can be chained.
         */
        private final AdMonitorEvent e = new AdMonitorEvent();

        public Builder appId(String appId) {
            e.appId = appId;
            return this;
        }

        public Builder deviceId(String deviceId) {
            e.deviceId = deviceId;
            return this;
        }

        public Builder eventType(int eventType) {
            e.eventType = eventType;
            return this;
        }

        public Builder eventTime(long eventTime) {
            e.eventTime = eventTime;
            return this;
        }

        public Builder date(String date) {
            e.date = date;
            return this;
        }

        public Builder network(int network) {
            e.network = network;
            return this;
        }

        public Builder adSourceId(String adSourceId) {
            e.adSourceId = adSourceId;
            return this;
        }

        public Builder ecpm(float ecpm) {
            e.ecpm = ecpm;
            return this;
        }

        public Builder revenue(float revenue) {
            e.revenue = revenue;
            return this;
        }

        public Builder packageName(String packageName) {
            e.packageName = packageName;
            return this;
        }

        public Builder versionName(String versionName) {
            e.versionName = versionName;
            return this;
        }

        /**
         * Returns the same instance each time, so setters called after build still change an event
         * already handed out.
         */
        public AdMonitorEvent build() {
            return e;
        }
    }
}
