/*
 * One ad unit of one network. Subclasses supply init, load, show, readiness and top eCPM, and
 * report what their SDK does through setAdStatusChange. setAdStatusChange is the only place that
 * changes the loading and cached flags, and it also reports each status to analytics. A show adds
 * revenue through InitManager, and a close finishes the pause screen.
 */
package com.yb.adsdk.polysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.yb.adsdk.analysis.AnalysisManager;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polybridge.SDKBridge;

import ybad.ResultCallback;

/**
 * One ad unit of one network. PolyManager creates it for an AdUnitProp, sorts agents by eCPM
 * (highest first) and loads, shows and closes them. Subclasses report what their SDK does through
 * setAdStatusChange, which keeps the loading and cached state and reports it to analytics.
 */
public abstract class AdAgent implements Comparable<AdAgent> {
    public enum AdStatus {onLoadAdStart, onLoadAdFinished, onLoadAdError, onShowAd, onShowAdError, onClickAd, onCloseAd}

    public int index;
    public String TAG = "AdAgent";
    public AdUnitProp mAdUnitProp;
    public Context mContext;
    /**
     * Used for sorting and as the revenue figure when the unit reports no eCPM of its own.
     */
    public double ECPM;
    /** Called with true after a load finishes and with false after it fails. */
    public ResultCallback<Boolean> onLoadEnd;
    /**
     * Protected, so subclasses report rewards and splash ends through it.
     */
    protected ChannelSDKListener mChannelSDKListener;
    private Activity adsActivity;
    private Activity unityActivity;
    private boolean loading;
    private boolean cached;

    public void setAdsActivity(Activity activity) {
        adsActivity = activity;
    }

    public void setUnityActivity(Activity activity) {
        unityActivity = activity;
    }

    /** The Unity activity given by PolyManager, else the one SDKBridge holds. */
    public Activity getUnityActivity() {
        return unityActivity != null ? unityActivity : SDKBridge.getUnityPlayerActivity();
    }

    public void setChannelSDKListener(ChannelSDKListener listener) {
        mChannelSDKListener = listener;
    }

    public abstract void init(Activity activity);

    public abstract void loadAd();

    /**
     * By default the layout params are ignored and the plain load runs.
     */
    public void loadAd(FrameLayout.LayoutParams params) {
        loadAd();
    }

    public abstract void showAd();

    /**
     * Subclasses that override this should still report onCloseAd, or the pause screen stays open.
     */
    public void closeAd() {
        setAdStatusChange(AdStatus.onCloseAd);
    }

    public abstract boolean isReady();

    public boolean isLoading() {
        return loading;
    }

    public boolean isCached() {
        return cached;
    }

    public abstract double getTopEcpm();

    @Override
    public int compareTo(AdAgent other) {
        // Arguments are reversed for descending order: agents with ECPM 12.0 and 5.0 compare as
        // 5.0 against 12.0, a negative result, so the 12.0 agent comes first.
        return Double.compare(other.ECPM, ECPM);
    }

    public void setAdStatusChange(AdStatus status) {
        setAdStatusChange(status, "");
    }

    public void setAdStatusChange(AdStatus status, String msg) {
        Log.d(TAG, status + " " + msg);
        switch (status) {
            case onLoadAdStart:
                loading = true;
                AnalysisManager.trackAd(mAdUnitProp, "trackLoadAd", "start");
                break;
            case onLoadAdFinished:
            case onLoadAdError:
                loading = false;
                // Cached only after a successful load; an error clears any earlier cached ad.
                cached = status == AdStatus.onLoadAdFinished;
                // A failure is tracked as "fail " plus the message, for example "fail timeout".
                AnalysisManager.trackAd(mAdUnitProp, "trackLoadAd", cached ? "success" : "fail " + msg);
                if (onLoadEnd != null) {
                    // Called with true after a successful load and false after a failed one;
                    // skipped when no callback is set.
                    onLoadEnd.onResult(cached);
                }
                break;
            case onShowAd:
                // A shown ad is used up, so the next show needs a new load.
                cached = false;
                // The unit's reported adECPM wins when positive; with adECPM 0 and ECPM 8.5 the
                // show adds 8.5.
                InitManager.addAdShow(mAdUnitProp.adECPM > 0 ? mAdUnitProp.adECPM : ECPM);
                AnalysisManager.checkRegister(mAdUnitProp);
                AnalysisManager.checkDeepActive();
                AnalysisManager.trackAd(mAdUnitProp, "trackShowAd", "start");
                break;
            case onShowAdError:
                AnalysisManager.trackAd(mAdUnitProp, "trackShowAd", "fail " + msg);
                break;
            case onClickAd:
                AnalysisManager.trackAd(mAdUnitProp, "trackClickAd", msg);
                break;
            case onCloseAd:
                cached = false;
                // The interstitial's pause screen closes with the ad, returning control to the
                // game.
                AdPauseActivity.finishPause();
                AnalysisManager.trackAd(mAdUnitProp, "trackCloseAd", msg);
                break;
        }
    }
}
