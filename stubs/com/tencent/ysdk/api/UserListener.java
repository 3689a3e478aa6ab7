// Stand-in for Tencent YSDK's user listener: hears the login result.
package com.tencent.ysdk.api;

import com.tencent.ysdk.framework.common.ePlatform;

public interface UserListener {
    void onLoginNotify(boolean success, ePlatform platform);
}
