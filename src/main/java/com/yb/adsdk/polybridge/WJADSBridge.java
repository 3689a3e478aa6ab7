package com.yb.adsdk.polybridge;

import androidx.annotation.Keep;

/** Whether WJ ads are on; start-up turns them off by the remote switch or for VIP users. */
@Keep
public class WJADSBridge {
    private static boolean enable = true;

    public static void setEnable(boolean enable) {
        WJADSBridge.enable = enable;
    }
}
