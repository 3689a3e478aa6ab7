package ybad;

import com.yb.adsdk.polysdk.AdUnitProp;

/**
 * A provider that reports to the SDK's own monitor service. It turns the provider calls into its
 * hooks, and the last one built is the registered agent that GbAnalysisInit starts.
 */
public abstract class AnalysisAgent extends AnalyticsProvider {
    static AnalysisAgent registered;

    protected AnalysisAgent() {
        registered = this;
    }

    /** Starts the session's reporting: identifiers and device registration. */
    public abstract void initialize();

    public abstract void onStart();

    public abstract void trackAdEvent(AdUnitProp prop, String event, String msg);

    public abstract void trackEvent(String state, PayInfo info);

    public abstract void onForeground();

    public abstract void onPayEvent(PayInfo info);

    public abstract void onSceneEvent(String scene, String msg);

    public abstract void onCustomEvent(String tag, String param);

    public void start() {
        onStart();
    }

    @Override
    public void init() {
        initialize();
    }

    @Override
    public void trackAd(AdUnitProp prop, String event, String msg) {
        trackAdEvent(prop, event, msg);
    }

    @Override
    public void trackGame(String level, String msg) {
        onSceneEvent(level, msg);
    }

    @Override
    public void trackPay(String state, PayInfo info) {
        trackEvent(state, info);
    }

    @Override
    public void trackGamePay(PayInfo info) {
        onPayEvent(info);
    }

    @Override
    public void trackActive() {
        onForeground();
    }

    @Override
    public void trackEvent(String event, String msg) {
        onCustomEvent(event, msg);
    }
}
