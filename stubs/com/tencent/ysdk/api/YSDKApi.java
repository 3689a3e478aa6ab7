// Stand-in for Tencent YSDK's sign-in service (YSDKApi): a guest login that answers through the
// listeners, and an anti-addiction rule that lets a guest play while guest time is left.
package com.tencent.ysdk.api;

import com.tencent.ysdk.framework.common.ePlatform;

public class YSDKApi {
    /** Guest play time left, in seconds. */
    public static long guestSecondsLeft = 3600;
    private static boolean inited;
    private static UserListener userListener;
    private static AntiAddictionListener antiAddictionListener;

    public static void init(boolean debug) {
        inited = true;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictionListener listener) {
        antiAddictionListener = listener;
    }

    public static void login(ePlatform platform) {
        if (userListener != null) {
            userListener.onLoginNotify(inited, platform);
        }
        if (inited && antiAddictionListener != null) {
            boolean mayPlay = guestSecondsLeft > 0;
            antiAddictionListener.onAntiAddictNotify(mayPlay, mayPlay ? "" : "游客体验时间已用完，请实名登录后继续游戏");
        }
    }
}
