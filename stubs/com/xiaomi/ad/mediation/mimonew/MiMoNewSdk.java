// Stand-in for the xiaomi mediation ad SDK's entry (an ad service, not rebuilt): init answers its listener.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    /** Fails with -1 without an app id, else succeeds. */
    public static void init(Context context, String appId, String tokenKey, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
        if (context == null || TextUtils.isEmpty(appId)) {
            listener.onFailed(-1);
        } else {
            listener.onSuccess();
        }
    }
}
