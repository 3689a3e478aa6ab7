/*
 * Holds one life event whose fields are set only through its Builder; the event type uses the
 * codes in the class comment. Each Builder creates one event up front, each setter writes into it
 * and returns the builder for chaining. build returns that same object, so a builder is meant for
 * one event only.
 */
package com.yb.adsdk.polynet;

/**
 * A life event for the monitor server: register 0, activation 1, key behaviour 2, retention 3,
 * pay 4. Gson writes it as the request body.
 */
public class LifeMonitorEvent {
    /**
     * Device identifiers; any that is not set stays null.
     */
    private String imei;
    private String androidId;
    private String oaid;
    /**
     * The event time; eventType defaults to 0, the register code, when it is not set.
     */
    private long eventTime;
    private int eventType;
    private String brand;
    private String model;
    /**
     * An int with no named values here; unset it is 0.
     */
    private int openType;
    private String deviceId;
    private String appId;
    private String packageName;
    private String versionName;
    private String userAgent;
    /**
     * Free text sent along with the event; null when not set.
     */
    private String extra;

    /**
     * One Builder per event, since each builder wraps a single instance.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Every setter writes into this one object.
         */
        private final LifeMonitorEvent e = new LifeMonitorEvent();

        public Builder imei(String imei) {
            e.imei = imei;
            return this;
        }

        public Builder androidId(String androidId) {
            e.androidId = androidId;
            return this;
        }

        public Builder oaid(String oaid) {
            e.oaid = oaid;
            return this;
        }

        public Builder eventTime(long eventTime) {
            e.eventTime = eventTime;
            return this;
        }

        public Builder eventType(int eventType) {
            e.eventType = eventType;
            return this;
        }

        public Builder brand(String brand) {
            e.brand = brand;
            return this;
        }

        public Builder model(String model) {
            e.model = model;
            return this;
        }

        public Builder openType(int openType) {
            e.openType = openType;
            return this;
        }

        public Builder deviceId(String deviceId) {
            e.deviceId = deviceId;
            return this;
        }

        public Builder appId(String appId) {
            e.appId = appId;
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

        public Builder userAgent(String userAgent) {
            e.userAgent = userAgent;
            return this;
        }

        public Builder extra(String extra) {
            e.extra = extra;
            return this;
        }

        /**
         * Returns the same object on every call, so later setter calls change the event already
         * returned.
         */
        public LifeMonitorEvent build() {
            return e;
        }
    }
}
