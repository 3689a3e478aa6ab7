// Stand-in for Tencent YSDK's anti-addiction listener: hears whether the user may play.
package com.tencent.ysdk.api;

public interface AntiAddictionListener {
    void onAntiAddictNotify(boolean mayPlay, String message);
}
