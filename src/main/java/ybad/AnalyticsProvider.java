package ybad;

import android.content.Context;

import com.yb.adsdk.polysdk.AdUnitProp;

/**
 * One analytics service that AnalysisManager sends every tracking call to. A provider overrides
 * the calls its service takes; the others do nothing.
 */
public abstract class AnalyticsProvider {
    protected Context context;

    /** Registers the user. */
    public void init() {
    }

    public void trackAd(AdUnitProp prop, String event, String msg) {
    }

    public void trackGame(String level, String msg) {
    }

    public void trackPay(String state, PayInfo info) {
    }

    public void trackGamePay(PayInfo info) {
    }

    /** Key-behaviour (deep user) activation. */
    public void trackActive() {
    }

    public void trackEvent(String event, String msg) {
    }

    public void checkRetention() {
    }

    public void retryFailedEvents() {
    }
}
