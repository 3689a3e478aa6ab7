/*
 * Holds the xiaomi push app id and key and registers with xiaomi push once both are set. The
 * huawei, oppo and vivo calls only log, so calling them is harmless. Set the xiaomi pair before
 * calling miPushRegister, or registration is skipped.
 */
package com.yb.adsdk.push;

import android.content.Context;
import android.text.TextUtils;

import com.yb.adsdk.polyutils.LogUtil;

import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * The vendor push channels: each registers where its settings are set. Only xiaomi's can be set.
 */
public class UMPushConfig {
    private String miAppId;
    private String miAppKey;

    /**
     * Returns this so the setter can be chained into a register call.
     */
    public UMPushConfig setXiaomiPushConfig(String appId, String appKey) {
        miAppId = appId;
        miAppKey = appKey;
        return this;
    }

    public void miPushRegister(Context context) {
        // A null or empty id or key skips registration with only a log line.
        if (TextUtils.isEmpty(miAppId) || TextUtils.isEmpty(miAppKey)) {
            LogUtil.d("xiaomi push not set");
            return;
        }
        MiPushRegistar.register(context, miAppId, miAppKey);
    }

    public void hwPushRegister(Context context) {
        LogUtil.d("huawei push has no settings");
    }

    public void oppoPushRegister(Context context) {
        LogUtil.d("oppo push has no settings");
    }

    public void vivoPushRegister(Context context) {
        LogUtil.d("vivo push has no settings");
    }
}
