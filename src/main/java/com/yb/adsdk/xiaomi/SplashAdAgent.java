/*
 * Loads a full-screen splash ad from the mediation SDK into the container supplied by SDKBridge,
 * and tells the channel listener when the splash is over. Each loadAd builds a new MMAdSplash, and
 * the display callbacks arrive through the listener passed to load; showAd does nothing. Both a
 * dismissal and an error end in onSplashFinished, while a skip is only logged.
 */
package com.yb.adsdk.xiaomi;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.LogUtil;

public class SplashAdAgent extends AdAgent {
    private MMAdSplash splashAd;

    @Override
    public void init(Activity activity) {

    }
    private void onSplashFinished() {
        logMessage("jumpToMainActivity");
        logMessage(String.valueOf(mChannelSDKListener));
        // The listener field is copied to a local before the null check; with no listener set, the
        // finish signal is dropped.
        ChannelSDKListener listener = mChannelSDKListener;
        if (listener != null)
            listener.onChannelShowSplashFinished();
    }
    private void logMessage(String log) {
        // Output goes to Log.d under TAG only while LogUtil reports that logging is enabled.
        if (LogUtil.isLogEnable()) {
            Log.d(TAG, log);
        }
    }

    @Override
    public boolean isReady() {
        return isCached();
    }

    @Override
    public void loadAd() {


        //provider的广告对象

        LogUtil.d("splash: 小米开屏加载");
        // A new splash object is created and its onCreate is called on every load, replacing the
        // reference to any earlier one.
        splashAd = new MMAdSplash(SDKBridge.getContext(),mAdUnitProp.adKey);
        splashAd.onCreate();

        //广告加载
        setAdStatusChange(AdStatus.onLoadAdStart);
        MMAdConfig mimoAdConfig = new MMAdConfig();
        mimoAdConfig.supportDeeplink = true;
        // Image and view size are fixed at 1080 by 1920 whatever the device screen, and
        // splashAdTimeOut is set to 5000.
        mimoAdConfig.imageHeight = 1920;
        mimoAdConfig.imageWidth = 1080;
        mimoAdConfig.viewWidth = 1080;
        mimoAdConfig.viewHeight = 1920;
        mimoAdConfig.splashAdTimeOut = 5000;
        mimoAdConfig.setSplashActivity(SDKBridge.getActivity());
        mimoAdConfig.setSplashContainer(SDKBridge.getSplashContainer());
        splashAd.load(mimoAdConfig, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdShow() {
                LogUtil.d("splash: 小米开屏回调 onAdShow");
                setAdStatusChange(AdStatus.onShowAd);
            }

            @Override
            public void onAdClicked() {
                LogUtil.d("splash: 小米开屏回调 onAdClicked");
                setAdStatusChange(AdStatus.onClickAd);
            }

            @Override
            public void onAdDismissed() {
                LogUtil.d("splash: 小米开屏回调 onAdDismissed");
                onSplashFinished();
            }

            @Override
            public void onError(MMAdError mmAdError) {
                LogUtil.d("splash: 小米开屏回调 onError： errorCord:"+ mmAdError.errorCode + "|errorMsg:" + mmAdError.errorMessage);
                // An error is reported as a load error with the SDK message and still finishes the
                // splash, so a failed ad moves on just as a dismissed one does.
                setAdStatusChange(AdStatus.onLoadAdError,mmAdError.errorMessage);
                onSplashFinished();
            }

            @Override
            public void onAdSkip() {
                LogUtil.d("splash: 小米开屏回调 onAdSkip");
            }
        });
    }



    @Override
    public double getTopEcpm() {
        return 0;
    }

    @Override
    public void showAd() {

    }
}
