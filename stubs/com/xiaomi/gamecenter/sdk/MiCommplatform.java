// Stand-in for the xiaomi game centre SDK (a sign-in service, not rebuilt): miLogin signs the
// player in at once with an account made from the activity's package and a new session.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    private int nextCode;

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** The next login answers this code; only a test's own call sets it. */
    public void failNextLogin(int code) {
        nextCode = code;
    }

    /** The stand-in keeps no privacy state. */
    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = nextCode;
        nextCode = 0;
        listener.finishLoginProcess(code, code == 0 ? new MiAccountInfo(activity.getPackageName(), UUID.randomUUID().toString()) : null);
    }
}
