package com.yb.core;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.yb.adsdk.polybridge.SDKBridge;

/** Ends the app: saves the analytics session and finishes the SDK's activities. */
public class AppMonitor {
    private static final AppMonitor INSTANCE = new AppMonitor();

    public static AppMonitor get() {
        return INSTANCE;
    }

    public void exit() {
        if (SDKBridge.getContext() != null) {
            MobclickAgent.onKillProcess(SDKBridge.getContext());
        }
        finish(SDKBridge.getActivity());
        finish(SDKBridge.getUnityPlayerActivity());
    }

    private static void finish(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }
}
