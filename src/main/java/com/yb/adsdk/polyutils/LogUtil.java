/*
 * Thin wrappers over android.util.Log that default to the tag "AdSdk", plus toast helpers.
 * isLogEnable and showToast both read RemoteConfig.DEBUG_MODE, while exShowToast shows its toast
 * whatever the mode.
 */
package com.yb.adsdk.polyutils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.yb.adsdk.polysdk.RemoteConfig;

public class LogUtil {
    private static final String TAG = "AdSdk";

    /**
     * Reports the remote debug flag; the d and e methods below log without checking it.
     */
    public static boolean isLogEnable() {
        return RemoteConfig.DEBUG_MODE;
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    /** AppLog's own log lines. */
    public static void tt_d(String msg) {
        Log.d("TTAnalytics", msg);
    }

    /** A toast for debugging, shown only in debug mode. */
    public static void showToast(Context context, String msg) {
        // Outside debug mode nothing is shown; callers who need a toast in every mode use
        // exShowToast.
        if (RemoteConfig.DEBUG_MODE) {
            exShowToast(context, msg);
        }
    }

    public static void exShowToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
