/*
 * Robolectric tests that start every analytics provider through SDKBridge before each test, then
 * read what reaches the recorded lists of Tracking, AppLog and the logs. Ad, pay and game calls
 * fan out to every provider, and the Umeng push init keeps the SDK's resource package.
 * Registration happens once per provider, and deep activation fires once after a figure passes the
 * config. Counts are taken before and after a call, because the recorded lists carry over.
 */
package com.yb.adsdk.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.applog.AppLog;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.EnumUtil.AdType;
import com.yb.adsdk.polyutils.EnumUtil.NetWork;
import com.yb.adsdk.push.UMPushConfig;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import ybad.PayInfo;

/** AnalysisManager's provider list is static and grows with each test's init calls. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisManagerTest {
    /**
     * A bytedance interstitial video unit with key unit-1, whose network and key show up in
     * Reyun's adShow record and in TT's ad_id.
     */
    private final AdUnitProp unit = new AdUnitProp(0, 50, NetWork.bytedance, "app", "unit-1", AdType.InterVideo, AdType.InterVideo);

    @Before
    public void initProviders() {
        Application app = RuntimeEnvironment.getApplication();
        InitManager.load(app);
        // InitManager is loaded first, and the bridge then builds the manager and adds the Umeng,
        // Reyun, TT and GB providers in that order.
        SDKBridge.initAnalysisManager(app, "game", "ch", "android");
        SDKBridge.initUMAnalysis("umKey", "secret");
        SDKBridge.initReyunAnalysis(app, "reyunKey");
        SDKBridge.initTTAnalysis("ttKey");
        SDKBridge.initGBAnalysis();
    }

    private static long count(String prefix) {
        // Counts Tracking records with the prefix, which serves as a baseline because the list is
        // not cleared between tests.
        return Tracking.events.stream().filter(e -> e.startsWith(prefix)).count();
    }

    private static long logged(String prefix) {
        // Counts log lines of any tag whose message starts with the prefix.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    @Test
    public void trackCallsReachEveryProvider() {
        assertTrue(UMConfigure.getInitStatus());
        // Each provider's init got its own key: Reyun's app key and the manager's channel, plus
        // TT's app id.
        assertEquals("reyunKey ch ttKey", Tracking.appKey + " " + Tracking.channelId + " " + AppLog.config.appId);
        PayInfo pay = new PayInfo();
        pay.productId = "p9";
        pay.channel = "wx";
        pay.amount = 6;

        // Reyun should record adShow:bytedance:unit-1:1 for msg "start", and TT a track_ad event
        // with ad_id unit-1.
        AnalysisManager.trackAd(unit, "trackShowAd", "start");
        // Amount 6 reaches Reyun as payment:p9:wx:CNY:6.0.
        AnalysisManager.trackPay("trackPaySuccess", pay);
        AnalysisManager.trackGame("level3", "win");

        assertTrue(Tracking.events.containsAll(List.of("adShow:bytedance:unit-1:1", "payment:p9:wx:CNY:6.0")));
        String tt = AppLog.events.toString();
        assertTrue(tt.contains("\"ad_id\":\"unit-1\"") && tt.contains("\"product_id\":\"p9\"") && tt.contains("track_game:{\"track_type\":\"level3\""));
    }

    // Push's singletons keep the first application they get; one more instrumented package gives
    // this test a sandbox of its own, where they get this test's, as in an app's one process.
    @Test
    @Config(instrumentedPackages = "com.ta")
    public void pushKeepsTheSdkResourcePackage() throws Exception {
        AnalysisManager.setPushConfig(new UMPushConfig());
        AnalysisManager.initUMPush();
        // Push writes its settings on a thread of its own.
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        // Polls up to 100 times at 100 ms, about ten seconds, until push has written a package
        // name.
        for (int i = 0; i < 100 && push.getResourcePackageName().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("com.yb.adsdk", push.getResourcePackageName());
    }

    @Test
    public void checkRegisterInitsEachProviderOnce() {
        InitManager.GB_DEVICE_ID = "reg-1";
        // The rise in adShow records from one trackAd equals the number of Reyun providers in the
        // static list, which grows with each setup, and that rise is the expected register count.
        long shows = count("adShow:");
        AnalysisManager.trackAd(unit, "trackShowAd", "start");

        AnalysisManager.checkRegister(unit);
        // The second call must add nothing, since each provider registers once.
        AnalysisManager.checkRegister(unit);

        assertEquals(count("adShow:") - shows, count("register:reg-1"));
        assertTrue(InitManager.isRegisterUser());
    }

    @Test
    public void checkDeepActiveFiresOnceWhenAFigurePassesTheConfig() throws Exception {
        // This first check comes before the show below, so it must not fire; the later two
        // together must fire once.
        AnalysisManager.checkDeepActive();
        InitManager.addAdShow(150);
        AnalysisManager.checkDeepActive();
        AnalysisManager.checkDeepActive();

        assertTrue(InitManager.isDeepUser());
        // A single activation line shows the third check did not fire again.
        assertEquals(1, logged("深度用户/关键行为激活"));
        // The GB provider's key-behaviour event reaches no monitor server and logs so.
        for (int i = 0; i < 100 && logged("关键行为事件同步") == 0; i++) {
            Thread.sleep(100);
        }
        assertTrue(logged("关键行为事件同步") > 0);
    }
}
