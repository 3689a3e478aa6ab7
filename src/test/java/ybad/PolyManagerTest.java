/*
 * Runs PolyManager end to end on a Robolectric activity, with ad units given as JSON arrays built
 * by unit(). manager() gives each test a fresh manager: it initialises it, sets the default unit
 * keys, then parses the JSON. The private per-type agent lists are read by reflection. Loads
 * complete when the main looper is idled for about 300 ms, so assertions follow idle calls, and
 * the banner reload also rests on a 30 s timer. The tests check the views added to the activity,
 * the pause screen started for full-screen ads, and InitManager's lifetime show count.
 */
package ybad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdPauseActivity;
import com.yb.adsdk.polysdk.AdTimerManager;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.EnumUtil.AdType;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PolyManagerTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // A banner shown in an earlier test leaves the process showing banners once loaded.
        Field autoBanner = AdTimerManager.class.getDeclaredField("autoBanner");
        autoBanner.setAccessible(true);
        autoBanner.set(null, false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKBridge.setActivity(activity);
        SDKBridge.setUnitPlayerActivity(activity);
        AdTimerManager.start();
    }

    /**
     * Builds one unit's JSON, using the type for both adType and adScene: unit(0, 5, "xiaomi",
     * "b1", "Banner") gives
     * {"index":0,"ECPM":5,"netWork":"xiaomi","adKey":"b1","adType":"Banner","adScene":"Banner"}.
     */
    private static String unit(int index, int ecpm, String netWork, String key, String type) {
        return "{\"index\":" + index + ",\"ECPM\":" + ecpm + ",\"netWork\":\"" + netWork + "\",\"adKey\":\"" + key
                + "\",\"adType\":\"" + type + "\",\"adScene\":\"" + type + "\"}";
    }

    private PolyManager manager(String json) {
        PolyManager pm = new PolyManager();
        pm.init(activity, "app", "ch");
        // The eighth value, "n", is the native key the fallback test expects when the JSON yields
        // no usable units.
        pm.setupAdUnits("xiaomi", "nak", "", "", "b", "", "s", "n", "");
        pm.initWithJson(activity, json);
        return pm;
    }

    @SuppressWarnings("unchecked")
    private static List<AdAgent> agents(PolyManager pm, AdType type) throws Exception {
        // A type missing from the map gives null rather than an empty list, as Native does in the
        // fallback test.
        Field field = PolyManager.class.getDeclaredField("agents");
        field.setAccessible(true);
        return ((EnumMap<AdType, List<AdAgent>>) field.get(pm)).get(type);
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs whatever falls due, which is how
        // loads and timers complete here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void bannerLoadsShowsClosesAndReloadsOnItsTimer() {
        PolyManager pm = manager("[" + unit(0, 5, "xiaomi", "b1", "Banner") + "]");
        pm.loadBannerAd();
        idle(300);
        // The banner container sits inside an overlay whose visibility shows whether the banner is
        // up; a finished load alone leaves it invisible.
        FrameLayout container = activity.findViewById(com.xiaomi.sdk.R.id.hf_activity_banner_container);
        View overlay = (View) container.getParent();
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        // The lifetime count is global, so the test compares against its value before the show
        // rather than a fixed number.
        int shows = InitManager.getLifeMvpAdShowCount();
        pm.showBannerAd();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(1, container.getChildCount());
        assertEquals(shows + 1, InitManager.getLifeMvpAdShowCount());

        pm.closeBannerAd();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        // The 30 s idle lets the reload timer fire and the further 300 ms lets that load finish,
        // after which the closed banner is visible again with one child.
        idle(30_000);
        idle(300);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void bannerShownDuringItsFirstLoadShowsOnceLoaded() {
        PolyManager pm = manager("[" + unit(0, 5, "xiaomi", "b1", "Banner") + "]");
        pm.loadBannerAd();
        // Show is asked before the first load has finished; the banner being visible after the
        // idle shows the request was kept until the load completed.
        pm.showBannerAd();
        idle(300);
        FrameLayout container = activity.findViewById(com.xiaomi.sdk.R.id.hf_activity_banner_container);
        assertEquals(View.VISIBLE, ((View) container.getParent()).getVisibility());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void readinessCheckStartsTwoLoadsAndTheChainLoadsTheRest() throws Exception {
        // The units are listed out of order; the agents come back with b first and a last, which
        // matches both index 0 to 2 and ECPM 30, 20, 10 descending.
        PolyManager pm = manager("[" + unit(2, 10, "xiaomi", "a", "Native") + "," + unit(0, 30, "xiaomi", "b", "Native")
                + "," + unit(1, 20, "xiaomi", "c", "Native") + "]");
        List<AdAgent> natives = agents(pm, AdType.Native);
        assertEquals("b", natives.get(0).mAdUnitProp.adKey);
        assertEquals("a", natives.get(2).mAdUnitProp.adKey);

        // Asking for readiness before any load starts loading the first two agents only.
        assertFalse(pm.isNativeAdReady());
        assertTrue(natives.get(0).isLoading() && natives.get(1).isLoading());
        assertFalse(natives.get(2).isLoading());

        // After one load period the chain starts the third agent, and after another all three are
        // ready.
        idle(300);
        assertTrue(natives.get(2).isLoading());
        idle(300);
        for (AdAgent agent : natives) {
            assertTrue(agent.isReady());
        }
        assertTrue(pm.isNativeAdReady());
    }

    @Test
    public void initWithJsonSkipsUnservedUnitsAndFallsBackToDefaults() throws Exception {
        // The bytedance InterVideo unit is dropped, which leaves an empty list, while Native,
        // absent from the JSON, gets no list at all.
        PolyManager good = manager("[" + unit(0, 5, "xiaomi", "b1", "Banner") + "," + unit(0, 5, "bytedance", "v", "InterVideo") + "]");
        assertEquals(1, agents(good, AdType.Banner).size());
        assertTrue(agents(good, AdType.InterVideo).isEmpty());
        assertNull(agents(good, AdType.Native));

        // An empty array and unparsable text both fall back to the defaults: one banner agent and
        // one native agent with key "n".
        for (String json : new String[]{"[]", "{not json"}) {
            PolyManager pm = manager(json);
            assertEquals(1, agents(pm, AdType.Banner).size());
            assertEquals("n", agents(pm, AdType.Native).get(0).mAdUnitProp.adKey);
        }
    }

    @Test
    public void nativeGoesWhenClosedAndShowsAgainAfterTheNextLoad() {
        PolyManager pm = manager("[" + unit(0, 5, "xiaomi", "n1", "Native") + "]");
        // Two rounds show that a closed native can be loaded and shown again.
        for (int show = 0; show < 2; show++) {
            pm.loadAdOfType(AdType.Native);
            idle(300);
            pm.showNativeAd();
            ViewGroup container = (ViewGroup) activity.findViewById(com.yb.adsdk.R.id.hf_activity_native_container).getParent();
            // The ad stands beside the inner container.
            assertEquals(2, container.getChildCount());
            pm.closeNativeAd();
            // Closing detaches the whole outer container from its parent.
            assertNull(container.getParent());
        }
        // The user's own close reports a close, not a click.
        pm.loadAdOfType(AdType.Native);
        idle(300);
        pm.showNativeAd();
        ViewGroup container = (ViewGroup) activity.findViewById(com.yb.adsdk.R.id.hf_activity_native_container).getParent();
        ((ViewGroup) container.getChildAt(1)).getChildAt(1).performClick();
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.startsWith("onClickAd")));
    }

    @Test
    public void showInterVideoWithNoUnitLogsInsteadOfThrowing() {
        // The empty array leaves no InterVideo agent, so showing must log rather than throw.
        manager("[]").showInterVideo();
        // Runs work already due without moving the clock, so anything the show queued runs before
        // the log is checked.
        idle(0);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("Inter AdAgent is null")));
    }

    @Test
    public void splashShowsInItsContainerAndGoesWhenClosed() {
        // SplashLauncher is handed no manager, so this test configures the shared getInstance()
        // one instead of using manager().
        PolyManager.getInstance().init(activity, "app", "ch");
        PolyManager.getInstance().setupAdUnits("xiaomi", "nak", "", "", "", "", "s", "", "");
        SplashLauncher.show(activity, true);
        FrameLayout container = SDKBridge.getSplashContainer();
        idle(300);
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        // Clicking child 1 of the splash ad closes it, which detaches its container.
        ad.getChildAt(1).performClick();
        assertNull(container.getParent());
    }

    /** The pause screen that a show opened over the game. */
    private AdPauseActivity pauseScreen() {
        // The show starts AdPauseActivity from the game activity; building it from that intent
        // lets the test check that it finishes when the ad closes.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdPauseActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AdPauseActivity.class, intent).setup().get();
    }

    /** Closes the full-screen ad on top of the game's screen. */
    private void closeFullScreenAd() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content view is the layer added most recently, which is the
        // full-screen ad on top.
        ViewGroup layer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ((ViewGroup) layer.getChildAt(0)).getChildAt(1).performClick();
    }

    @Test
    public void interstitialsShowTheBestReadyUnitOverThePauseScreenAndReloadWhenClosed() throws Exception {
        // Each type has a unit at ECPM 30 and one at 20. The InterVideo 30 unit has an empty key,
        // so the 20 unit v is the best ready video, while for images the 30 unit i1 is the best
        // ready one.
        PolyManager pm = manager("[" + unit(0, 30, "xiaomi", "", "InterVideo") + "," + unit(1, 20, "xiaomi", "v", "InterVideo")
                + "," + unit(0, 30, "xiaomi", "i1", "InterImage") + "," + unit(1, 20, "xiaomi", "i2", "InterImage") + "]");
        pm.loadInterVideo();
        pm.preloadInterImage();
        idle(300);
        AdAgent empty = agents(pm, AdType.InterVideo).get(0);
        // The empty unit id failed after the stand-in's 300 ms and is loading again.
        assertFalse(empty.isReady());
        assertTrue(empty.isLoading());
        assertTrue(pm.isInterVideoReady());
        assertTrue(pm.isInterImageReady());

        AdAgent video = agents(pm, AdType.InterVideo).get(1);
        AdAgent image = agents(pm, AdType.InterImage).get(0);
        // Both kinds get the same checks: one more counted show, the pause screen finishing on
        // close, and the shown agent ready again after a reload period.
        for (AdAgent shown : new AdAgent[]{video, image}) {
            int shows = InitManager.getLifeMvpAdShowCount();
            if (shown == video) {
                pm.showInterVideo();
            } else {
                pm.showInterImage();
            }
            AdPauseActivity pause = pauseScreen();
            assertEquals(shows + 1, InitManager.getLifeMvpAdShowCount());
            closeFullScreenAd();
            assertTrue(pause.isFinishing());
            idle(300);
            assertTrue(shown.isReady());
        }
    }

    @Test
    public void rewardVideoRewardsTheGameOnceItHasPlayed() throws Exception {
        // Two reward units, with r1 at ECPM 30 listed first.
        PolyManager pm = manager("[" + unit(0, 30, "xiaomi", "r1", "RewardVideo") + "," + unit(1, 20, "xiaomi", "r2", "RewardVideo") + "]");
        final List<Boolean> rewards = new ArrayList<>();
        pm.setChannelListener(new ChannelSDKListener() {
            @Override
            public void onChannelRewarded(boolean rewarded) {
                rewards.add(rewarded);
            }

            @Override
            public void onChannelShowSplashFinished() {
            }
        }, AdType.RewardVideo);
        pm.loadRewardVideo();
        idle(300);
        assertTrue(pm.isRewardVideoReady());

        pm.showRewardVideo();
        AdPauseActivity pause = pauseScreen();
        // No reward is reported at show time; after a further 300 ms it arrives exactly once, as
        // true.
        assertTrue(rewards.isEmpty());
        idle(300);
        assertEquals(Collections.singletonList(true), rewards);
        closeFullScreenAd();
        assertTrue(pause.isFinishing());
        idle(300);
        // Agent 0, r1, is ready again once the ad is closed and another 300 ms has passed.
        assertTrue(agents(pm, AdType.RewardVideo).get(0).isReady());
    }
}
