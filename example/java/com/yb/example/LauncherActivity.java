/*
 * Sets the SDK's static start-up settings on InitManager: network, analytics keys, platform ids
 * and pay button options. It then registers a start-up listener built from the application and
 * starts the SDK's init flow, passing the game activity's class name.
 */
package com.yb.example;

import android.app.Activity;
import android.os.Bundle;

import com.yb.adsdk.core.InitUtils;
import com.yb.adsdk.polysdk.InitManager;

import ybad.SdkConfigManager;

/** The game's launcher: sets the SDK's settings and start-up listener, and hands over to its start-up screens. */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitManager.NETWORK = "xiaomi";
        InitManager.PROJECT_NAME = getPackageName();
        InitManager.PLATFORM = "android";
        InitManager.um_app_key = "example-um-key";
        InitManager.um_app_channel = "xiaomi";
        InitManager.um_message_secret = "example-um-secret";
        InitManager.REYUN_KEY = "example-reyun-key";
        InitManager.mi_app_id = "example-mi-id";
        InitManager.mi_app_key = "example-mi-key";
        InitManager.GB_APP_ID = "example-gb-app";
        InitManager.IS_NEED_GB_ANALYSIS = true;
        InitManager.HAS_SPLASH_AD = false;
        InitManager.PAY_ICON_ENABLE = true;
        InitManager.PAYBTN_START_SHOW = 2;
        InitManager.PAY_BTN_POS_TOP = 520;
        // All InitManager fields above are set before this listener and the init flow that follows
        // it.
        SdkConfigManager.setInitListener(InitUtils.genInitListener(getApplication()));
        InitUtils.startInitActivity(this, GameActivity.class.getName());
    }
}
