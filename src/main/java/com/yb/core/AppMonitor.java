package com.yb.core;

import android.app.Activity;

import com.yb.adsdk.analysis.AnalysisManager;
import com.yb.adsdk.polybridge.SDKBridge;

/** Ends the app: reports the exit to the analytics providers and finishes the SDK's activities. */
public class AppMonitor {
    private static final AppMonitor INSTANCE = new AppMonitor();

    public static AppMonitor get() {
        return INSTANCE;
    }

    public void exit() {
        AnalysisManager.customEvent("exit", "");
        finish(SDKBridge.getActivity());
        finish(SDKBridge.getUnityPlayerActivity());
    }

    private static void finish(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }
}
