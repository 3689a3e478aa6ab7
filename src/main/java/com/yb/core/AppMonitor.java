/*
 * Holds one shared instance whose exit finishes the SDK's activity, then the Unity player
 * activity.
 */
package com.yb.core;

import android.app.Activity;

import com.yb.adsdk.polybridge.SDKBridge;

/** Ends the app: finishes the SDK's activities. */
public class AppMonitor {
    private static final AppMonitor INSTANCE = new AppMonitor();

    public static AppMonitor get() {
        return INSTANCE;
    }

    public void exit() {
        finish(SDKBridge.getActivity());
        finish(SDKBridge.getUnityPlayerActivity());
    }

    /**
     * A null activity, which is not yet known to SDKBridge, is skipped.
     */
    private static void finish(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }
}
