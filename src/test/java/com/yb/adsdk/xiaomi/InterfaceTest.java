/*
 * Exercises the `Interface` login and `SDKBridge` init paths by reading the `"AdSdk"` log tag.
 * `setUp` registers the activity as the unit-player activity, whose package name appears as the
 * uid in the login success line. `failNextLogin` makes the next login fail with a chosen code.
 */
package com.yb.adsdk.xiaomi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.yb.adsdk.polybridge.SDKBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterfaceTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKBridge.setUnitPlayerActivity(activity);
    }

    /**
     * Returns true if any message under the tag contains the text, so partial matches count.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdSdk")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initReachesTheAdSdkListener() {
        SDKBridge.initxiaomi("2882303761520000000");
        assertTrue(logged("小米广告初始化成功"));
    }

    @Test
    public void loginSucceeds() {
        Interface.xiaomiLogin();
        assertTrue(logged("小米 登录成功!\nuid:" + activity.getPackageName()));
    }

    @Test
    public void knownFailureCodeIsOnlyLogged() {
        // -102 only logs its error name: no success line follows, because nothing retries the
        // login.
        MiCommplatform.getInstance().failNextLogin(-102);
        Interface.xiaomiLogin();
        assertTrue(logged("MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL"));
        assertFalse(logged("登录成功"));
    }

    @Test
    public void unknownCodeRetriesTheLoginOffTheUiThread() throws Exception {
        // With -1, `xiaomiLogin` logs the default line and returns within 4 s. The retry runs off
        // the calling thread, so the test polls up to 10 s for its success line.
        MiCommplatform.getInstance().failNextLogin(-1);
        long start = System.currentTimeMillis();
        Interface.xiaomiLogin();
        assertTrue(System.currentTimeMillis() - start < 4000);
        assertTrue(logged("小米：default"));
        for (int i = 0; i < 100 && !logged("小米 登录成功!"); i++) {
            Thread.sleep(100);
        }
        assertTrue(logged("小米 登录成功!"));
    }
}
