package ybad;

import android.content.Context;

import com.yb.adsdk.polybridge.SDKBridge;

public class AppContextProvider {
    /** The application context the SDK was started with. */
    public static Context getContext() {
        return SDKBridge.getContext();
    }
}
