/*
 * Tests how `SdkConfigManager` settings feed `RemoteConfig`. The first test serves
 * `rcApp/rc_setting.json` over HTTPS, runs `init`, waits for the listener callbacks, then checks
 * that `initData` copies only params whose type and value fit their field. The second shows that a
 * setting saved in the `sdk_config` prefs is applied during `init` itself, before any download.
 */
package com.yb.adsdk.polysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.example.settings.SettingsServer;
import com.sun.net.httpserver.HttpsServer;
import com.yb.adsdk.listener.InitListener;
import com.yb.adsdk.polybridge.SDKBridge;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ybad.RemoteParamProvider;
import ybad.SdkConfigManager;

/** Loads setting.json from the settings stand-in on settings.example:443 (sdk.xml's surefire argLine). */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void initDataCopiesFittingParamsAndLeavesTheRest() throws Exception {
        // The params mix valid entries (`WJ_ENABLE` false, `INTER_AD_GAP` 30, `NAK` `"k"`) with a
        // boolean whose value is `"yes"` and an `IVK` typed long.
        Files.writeString(new File(folder.newFolder("rcApp"), "rc_setting.json").toPath(), """
                {"skipPermissionCheck":true,"params":{"WJ_ENABLE":{"type":"boolean","value":"false"},
                "INTER_AD_GAP":{"type":"int","value":"30"},"NAK":{"type":"String","value":"k"},
                "DEBUG_MODE":{"type":"boolean","value":"yes"},"IVK":{"type":"long","value":"5"}}}""");
        HttpsServer server = SettingsServer.start(folder.getRoot(), 443, new File(System.getProperty("javax.net.ssl.trustStore")),
                System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
        SDKBridge.setActivity(Robolectric.setupActivity(Activity.class));
        StringBuilder calls = new StringBuilder();
        SdkConfigManager.setInitListener(new InitListener() {
            @Override
            public void OnInitEnd() {
                calls.append("end");
            }

            @Override
            public void OnLoadedRemoteConfig() {
                calls.append("loaded(NAK=" + RemoteConfig.NAK + "),");
            }

            @Override
            public void OnInitAnalytics() {
                calls.append("analytics,");
            }
        });
        SdkConfigManager.getInstance().init("rcApp", "rc");
        // The loop stops once anything is appended. The exact-string assertion therefore holds
        // only if analytics, loaded and end all run in the same main-looper pass, and in that
        // order.
        for (int i = 0; i < 200 && calls.length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server is stopped and the listener cleared before the assertions, so neither
        // outlives this test even when an assertion fails.
        server.stop(0);
        SdkConfigManager.setInitListener(null);
        assertEquals("analytics,loaded(NAK=k),end", calls.toString());
        assertTrue(SdkConfigManager.getInstance().getConfig().skipPermissionCheck);
        // These fields are set to values that differ from the params, so any change made by
        // `initData` can be seen.
        RemoteConfig.WJ_ENABLE = true;
        RemoteConfig.DEBUG_MODE = false;
        RemoteConfig.IVK = "i";

        RemoteConfig.initData();

        // `WJ_ENABLE` takes the served false, and `DEBUG_MODE` stays false with `"yes"` as its
        // value. `IVK` keeps `"i"`, since its param is typed long.
        assertFalse(RemoteConfig.WJ_ENABLE || RemoteConfig.DEBUG_MODE);
        assertEquals(30, RemoteConfig.INTER_AD_GAP);
        assertEquals("k", RemoteConfig.NAK);
        assertEquals("i", RemoteConfig.IVK);
    }

    @Test
    public void savedSettingsReachRemoteConfigBeforeTheDownloadAnswers() {
        SDKBridge.setActivity(Robolectric.setupActivity(Activity.class));
        SDKBridge.getContext().getSharedPreferences("sdk_config", 0).edit()
                .putString("setting", "{\"params\":{\"NEED_PERMANENT_PRIVACY\":{\"type\":\"boolean\",\"value\":\"true\"}}}").commit();
        // No server runs and the looper is never idled, so a true value right after `init` can
        // only come from the saved setting, applied synchronously.
        RemoteConfig.NEED_PERMANENT_PRIVACY = false;
        SdkConfigManager.getInstance().init("offline", "rc");
        assertTrue(RemoteConfig.NEED_PERMANENT_PRIVACY);
    }
}
