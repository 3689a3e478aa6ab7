package com.yb.adsdk.polybridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.yb.adsdk.analysis.AnalysisManager;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdTimerManager;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.EnumUtil.AdType;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.push.UMPushConfig;
import com.yb.adsdk.xiaomi.Interface;
import com.yb.pay.PayTask;

import ybad.PayInfo;

import ybad.ConfigDownloader;
import ybad.ConfigListener;
import ybad.HttpResponse;
import ybad.PolyManager;

/**
 * The SDK's one entry for the host and its own parts: the current activity, the game's activity,
 * the application context, and the analytics and ad calls, each handed on to its manager.
 */
@Keep
public class SDKBridge {
    private static Activity activity;
    private static Activity unityPlayerActivity;
    private static Context context;
    private static FrameLayout splashContainer;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        SDKBridge.activity = activity;
        keepContext(activity);
    }

    public static Activity getUnityPlayerActivity() {
        return unityPlayerActivity;
    }

    public static void setUnitPlayerActivity(Activity activity) {
        unityPlayerActivity = activity;
        keepContext(activity);
    }

    /** The application context the SDK was started with. */
    public static Context getContext() {
        return context;
    }

    /** Keeps the application context the SDK runs in, and reads the saved state when it is new. */
    private static void keepContext(Context c) {
        if (c != null && c.getApplicationContext() != context) {
            context = c.getApplicationContext();
            InitManager.load(context);
        }
    }

    public static void initAnalysisManager(Application application, String appName, String channel, String platform) {
        keepContext(application);
        AnalysisManager.init(application, appName, channel, platform);
    }

    public static void initUMAnalysis(String appKey, String messageSecret) {
        AnalysisManager.initUM(appKey, messageSecret);
    }

    public static void initReyunAnalysis(Application application, String key) {
        AnalysisManager.initReyun(application, key);
    }

    public static void initTTAnalysis(String trackAppKey) {
        AnalysisManager.initTT(trackAppKey);
    }

    public static void initGBAnalysis() {
        AnalysisManager.initGB();
    }

    public static void initUMPush() {
        AnalysisManager.initUMPush();
    }

    public static void setPushConfig(UMPushConfig config) {
        AnalysisManager.setPushConfig(config);
    }

    public static void retention() {
        AnalysisManager.retention();
    }

    public static void initxiaomi(String appId) {
        Interface.init(getContext(), RemoteConfig.DEBUG_MODE, appId, RemoteConfig.Xiaomi_AppKey, RemoteConfig.Xiaomi_AppKey);
    }

    public static void initTopon(String appId, String appKey) {
        noAdapter("topon");
    }

    public static void initMobrain(String appId) {
        noAdapter("mobrain");
    }

    public static void initOppo(String appId) {
        noAdapter("oppo");
    }

    public static void initOppoPlatform(String appSecret) {
        noAdapter("oppo platform");
    }

    public static void init233(String appId) {
        noAdapter("233");
    }

    /** InitManager.NETWORK names one network per build, and only the xiaomi adapter is in this project. */
    private static void noAdapter(String network) {
        LogUtil.d("no " + network + " adapter in this build");
    }

    /** Opens the pay screen for the product; a success is tracked and marks the pay user. */
    public static void openPayActivity(PayInfo payInfo) {
        new PayTask(activity).startPay(0, payInfo, (paid, info) -> {
            if (paid) {
                AnalysisManager.trackPay("trackPaySuccess", info);
                InitManager.payUser();
            }
        });
    }

    /** A full-screen container over the current activity; a new one once the last was removed. */
    public static FrameLayout getSplashContainer() {
        if (splashContainer == null || splashContainer.getParent() == null) {
            splashContainer = new FrameLayout(activity);
            activity.addContentView(splashContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return splashContainer;
    }

    public static void delayLoadBanner(AdAgent agent, int seconds) {
        AdTimerManager.delayLoadBanner(agent, seconds);
    }

    public static void initPolySDK(Context context, String appName, String channel) {
        keepContext(context);
        PolyManager.getInstance().init(context, appName, channel);
    }

    public static void initPolyAdProp(String network) {
        PolyManager.getInstance().initFromRemoteConfig(network);
    }

    /** Sets up the ad units from the downloaded wf.json, or from the defaults when it fails, then preloads. */
    public static void initWaterFall(final Activity activity) {
        final PolyManager polyManager = PolyManager.getInstance();
        ConfigDownloader.getInstance().downloadWf(polyManager.appKey, polyManager.channel, new ConfigListener() {
            @Override
            public void onSuccess(final HttpResponse response) {
                activity.runOnUiThread(() -> {
                    polyManager.initWithJson(activity, response.body());
                    preloadAd(activity);
                });
            }

            @Override
            public void onFailed(HttpResponse response) {
                activity.runOnUiThread(() -> {
                    polyManager.initWithDefaults(activity);
                    preloadAd(activity);
                });
            }
        });
    }

    /** Loads the banner and native units once the waterfall is set up; the other types load on demand. */
    public static void preloadAd(Activity activity) {
        if (PolyManager.getInstance().isInitialized()) {
            PolyManager.setAdsActivity(activity);
            PolyManager.getInstance().loadBannerAd();
            PolyManager.getInstance().loadAdOfType(AdType.Native);
        }
    }
}
