package com.yb.adsdk.polybridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.yb.adsdk.analysis.AnalysisManager;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.push.UMPushConfig;
import com.yb.pay.PayTask;

import ybad.PayInfo;

/**
 * The SDK's one entry for the host and its own parts: the current activity, the game's activity,
 * the application context, and the analytics and ad calls, each handed on to its manager.
 */
@Keep
public class SDKBridge {
    private static Activity activity;
    private static Activity unityPlayerActivity;
    private static Context context;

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

    /** Keeps the application context the first time the SDK gets one, and reads the saved state. */
    private static void keepContext(Context c) {
        if (context == null && c != null) {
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

    /** Opens the pay screen for the product; a success is tracked and marks the pay user. */
    public static void openPayActivity(PayInfo payInfo) {
        new PayTask(activity).startPay(0, payInfo, (paid, info) -> {
            if (paid) {
                AnalysisManager.trackPay("trackPaySuccess", info);
                InitManager.payUser();
            }
        });
    }
}
