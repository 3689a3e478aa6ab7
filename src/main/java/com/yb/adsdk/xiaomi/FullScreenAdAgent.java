package com.yb.adsdk.xiaomi;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.LogUtil;

/**
 * What the mediation interstitial and reward video share: a full-screen ad shown over the Unity
 * activity while PolyManager's pause screen holds the game. Subclasses make the SDK's load call and
 * show the loaded ad; the SDK's callbacks of the same names land here.
 */
public abstract class FullScreenAdAgent extends AdAgent {

    /** Starts the SDK's load, which answers with a loaded ad or onLoadError. */
    protected abstract void load(MMAdConfig adConfig);

    @Override
    public void init(Activity activity) {

    }

    @Override
    public boolean isReady() {
        return isCached();
    }

    @Override
    public void loadAd() {
        //如果正在加载，那么直接返回
        if (isLoading()) {
            return;
        }
        LogUtil.d(TAG, "小米全屏广告加载");
        setAdStatusChange(AdStatus.onLoadAdStart);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        load(adConfig);
    }

    protected void onLoadError(MMAdError mmAdError) {
        LogUtil.d(TAG, "小米全屏广告加载失败 errorCode " + mmAdError.errorCode + " errorMsg " + mmAdError.errorMessage);
        setAdStatusChange(AdStatus.onLoadAdError, mmAdError.errorMessage);
        // Every load failure schedules another attempt through SDKBridge with 5, as the banner's.
        SDKBridge.delayLoadBanner(this, 5);
    }

    public void onAdShown() {
        LogUtil.d(TAG, "小米全屏广告回调 onAdShown");
        setAdStatusChange(AdStatus.onShowAd);
    }

    public void onAdClicked() {
        LogUtil.d(TAG, "小米全屏广告回调 onAdClicked");
        setAdStatusChange(AdStatus.onClickAd);
    }

    public void onAdClosed() {
        LogUtil.d(TAG, "小米全屏广告回调 onAdClosed");
        // Closing finishes the pause screen, and the next ad is loaded at once.
        setAdStatusChange(AdStatus.onCloseAd);
        loadAd();
    }

    /** The unit's eCPM, so that PolyManager shows the ready unit that pays most. */
    @Override
    public double getTopEcpm() {
        return ECPM;
    }
}
