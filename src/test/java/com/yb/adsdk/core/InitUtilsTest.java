/*
 * Drives the SDK's launch flow under Robolectric and checks which activity each step starts.
 * `startInitActivity` opens `ExcuteInitActivity`, which either shows the permission screen or goes
 * straight to the game activity. The `SdkConfigManager` config, the `InitManager` fields and the
 * init listener are static state shared by every test, so `setUp` resets them to a first launch
 * with permission checks on. Tests that need remote settings start an HTTPS server on port 443
 * over a `TemporaryFolder`, then pump the main looper while the downloads finish on their own
 * threads. Later tests cover the splash from `needActivityInit`, both anti-addiction paths, and
 * `normalInit`.
 */
package com.yb.adsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.applog.AppLog;
import com.example.settings.SettingsServer;
import com.reyun.tracking.sdk.Tracking;
import com.sun.net.httpserver.HttpsServer;
import com.tencent.ysdk.api.YSDKApi;
import com.yb.adsdk.R;
import com.yb.adsdk.polyactivity.ExcuteInitActivity;
import com.yb.adsdk.polyactivity.PermissionsActivity;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.ysdk.ysdkAntiAddictActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.android.agoo.xiaomi.MiPushRegistar;

import ybad.PolyManager;
import ybad.SdkConfigManager;

@RunWith(RobolectricTestRunner.class)
public class InitUtilsTest {
    /**
     * The target activity whose class name is handed to `startInitActivity`; the tests check that
     * the init screen finally starts it. It is a public static nested class so Robolectric can
     * create it.
     */
    public static class Game extends Activity {
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * This is the singleton's live config object, so writes to its fields change what the SDK
     * reads in every later test; `setUp` resets the fields the tests flip.
     */
    private final SdkConfigManager.Config config = SdkConfigManager.getInstance().getConfig();
    private Activity launcher;
    /**
     * Only `serve` sets this; it stays null in tests that never serve, which is why `tearDown`
     * checks it before stopping.
     */
    private HttpsServer server;

    @Before
    public void setUp() {
        launcher = Robolectric.setupActivity(Activity.class);
        // False makes a first launch show the permission screen, which is the path the first test
        // expects.
        config.skipPermissionCheck = false;
        config.customAntiAddictEnabled = true;
        // Cleared so a listener installed by an earlier test does not fire during this one.
        SdkConfigManager.setInitListener(null);
        // The channel `"ch"` also names the waterfall file `ch_wf.json` that the third test
        // serves.
        InitManager.um_app_channel = "ch";
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Starts the settings stand-in on settings.example:443 (sdk.xml's surefire argLine), serving folder. */
    private void serve() throws Exception {
        // The server serves files under the folder root by path, e.g. `proj/ch_wf.json`. Both
        // trust-store system properties must be set, or `getProperty` returns null and
        // `toCharArray` throws.
        server = SettingsServer.start(folder.getRoot(), 443, new File(System.getProperty("javax.net.ssl.trustStore")),
                System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
    }

    /** Runs the main looper while the downloads answer on their own threads, until done or 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The loop gives up silently after 100 rounds of 100 ms, so callers assert the condition
        // themselves afterwards. Idling after each sleep runs the callbacks that the download
        // threads posted to the main looper.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs startInitActivity and the init screen it opens; returns the init screen. */
    private ExcuteInitActivity startInit() {
        InitUtils.startInitActivity(launcher, Game.class.getName());
        // `getNextStartedActivity` removes the recorded intent. Building the activity from that
        // same intent with `setup()` runs create, start and resume, which is where the init screen
        // picks its path.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(ExcuteInitActivity.class, intent).setup().get();
    }

    private void assertOpensGame(ExcuteInitActivity init) throws InterruptedException {
        // The init screen finishes itself after starting the game, so `isFinishing` marks the
        // point where the started game intent can be read.
        await(init::isFinishing);
        assertEquals(Game.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        assertTrue(init.isFinishing());
    }

    @Test
    public void firstLaunchShowsPermissionScreenThenOpensGame() throws Exception {
        // On a first launch the init screen starts `PermissionsActivity` before anything else, and
        // shows the age tip meanwhile. Feeding `RESULT_OK` back lets it go on to the game.
        ExcuteInitActivity init = startInit();
        Intent permissions = shadowOf(init).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), permissions.getComponent().getClassName());
        assertTrue(init.findViewById(R.id.age_tip_imageView) != null);
        shadowOf(init).receiveResult(permissions, Activity.RESULT_OK, null);
        assertOpensGame(init);
    }

    @Test
    public void laterLaunchWithSkipPermissionCheckOpensGameAtOnce() throws Exception {
        SDKBridge.setActivity(launcher);
        // `registerFirstLaunch` marks the first launch as done. The saved setting with
        // `skipPermissionCheck` true then lets the init screen skip the permission screen.
        PolyManager.getInstance().registerFirstLaunch();
        // The settings an earlier launch loaded.
        launcher.getSharedPreferences("sdk_config", 0).edit().putString("setting", "{\"skipPermissionCheck\":true}").commit();
        assertOpensGame(startInit());
    }

    @Test
    public void gameOpensOnceSettingsAnswerAndTakesTheWaterfallFromAppKeyAndChannel() throws Exception {
        SDKBridge.setActivity(launcher);
        PolyManager.getInstance().registerFirstLaunch();
        launcher.getSharedPreferences("sdk_config", 0).edit().putString("setting", "{\"skipPermissionCheck\":true}").commit();
        // `PROJECT_NAME` and the channel from `setUp` give the served path `proj/ch_wf.json`. With
        // `HAS_SPLASH_AD` false, `needActivityInit` shows no splash.
        InitManager.NETWORK = "xiaomi";
        InitManager.PROJECT_NAME = "proj";
        InitManager.isInitWaterfall = false;
        InitManager.HAS_SPLASH_AD = false;
        // The real listener from `genInitListener` is installed so the answer to the settings
        // request drives the rest of init.
        SdkConfigManager.setInitListener(InitUtils.genInitListener(launcher.getApplication()));
        ExcuteInitActivity init;
        // A server that takes the connection and never answers, until it closes.
        try (ServerSocket silent = new ServerSocket(443, 50, InetAddress.getLoopbackAddress())) {
            init = startInit();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(init).peekNextStartedActivity());
        }
        assertOpensGame(init);
        Files.writeString(new File(folder.newFolder("proj"), "ch_wf.json").toPath(), "[]");
        serve();
        InitUtils.needActivityInit(Robolectric.setupActivity(Game.class));
        // The server answers 200 only for the file above.
        BooleanSupplier loaded = () -> ShadowLog.getLogsForTag("DOWNLOAD").stream().anyMatch(log -> log.msg.equals("download success"));
        await(loaded);
        assertTrue(loaded.getAsBoolean());
    }

    @Test
    public void launchWhoseSettingsAre404StillStartsAnalyticsAndOpensGame() throws Exception {
        // The folder stays empty, so the settings request gets a 404. The test expects the
        // analytics listener to run anyway with `REYUN_KEY`, and the game still opens after the
        // permission result.
        InitManager.REYUN_KEY = "rk404";
        serve();
        SdkConfigManager.setInitListener(InitUtils.genInitListener(launcher.getApplication()));
        ExcuteInitActivity init = startInit();
        shadowOf(init).receiveResult(shadowOf(init).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertOpensGame(init);
        assertEquals("rk404", Tracking.appKey);
    }

    @Test
    public void needActivityInitShowsSplashWhoseEndStartsAntiAddict() {
        SDKBridge.setActivity(launcher);
        PolyManager.getInstance().registerFirstLaunch();
        // With permissions skipped and `antiAddictLv` at High, ending the splash should lead into
        // the custom anti-addiction screen.
        config.skipPermissionCheck = true;
        config.antiAddictLv = EnumUtil.AntiAddictLv.High;
        InitManager.HAS_SPLASH_AD = true;
        startInit();
        Game game = Robolectric.setupActivity(Game.class);
        PolyManager.getInstance().init(game, "app", "ch");
        PolyManager.getInstance().setupAdUnits("xiaomi", "nak", "", "", "", "", "s", "", "");
        // `needActivityInit` attaches the splash container to the game window's decor view, as the
        // `assertSame` checks.
        InitUtils.needActivityInit(game);
        FrameLayout container = SDKBridge.getSplashContainer();
        assertSame(game.getWindow().getDecorView(), container.getRootView());
        // After 300 ms of looper time, clicking the second child of the container's first child
        // closes the splash, which detaches the container and starts `ysdkAntiAddictActivity`.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        assertNull(container.getParent());
        assertEquals(ysdkAntiAddictActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void antiAddictAtHighOpensCustomScreenThatGoesOn() {
        // At High, `startAntiAddict` starts `ysdkAntiAddictActivity`; its button finishes that
        // screen so the game can go on.
        config.antiAddictLv = EnumUtil.AntiAddictLv.High;
        SDKBridge.setActivity(launcher);
        InitUtils.startAntiAddict();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ysdkAntiAddictActivity.class.getName(), intent.getComponent().getClassName());
        ysdkAntiAddictActivity screen = Robolectric.buildActivity(ysdkAntiAddictActivity.class, intent).setup().get();
        screen.findViewById(R.id.anti_addict_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void antiAddictBelowHighLogsGuestInAndStopsWhenGuestTimeIsUsed() {
        // At Low, with the guest time left as the test starts, no dialog appears. Once
        // `guestSecondsLeft` is 0, a dialog shows, and its positive button finishes the launcher.
        config.antiAddictLv = EnumUtil.AntiAddictLv.Low;
        SDKBridge.setActivity(launcher);
        InitUtils.startAntiAddict();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        YSDKApi.guestSecondsLeft = 0;
        InitUtils.startAntiAddict();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void normalInitStartsAnalyticsPushAndTheNetwork() {
        InitManager.NETWORK = "xiaomi";
        InitManager.REYUN_KEY = "rk";
        InitManager.IS_NEED_TT_ANALYSIS = true;
        InitManager.TT_TRACK_APP_KEY = "tt";
        InitManager.PUSH_ENABLE = true;
        InitManager.mi_app_id = "mi";
        InitManager.mi_app_key = "mk";
        RemoteConfig.NAK = "nak";
        InitUtils.normalInit(launcher.getApplication());
        assertTrue(InitUtils.isInit);
        assertEquals("rk", Tracking.appKey);
        assertEquals("tt", AppLog.config.appId);
        assertEquals("mi", MiPushRegistar.appId);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("小米广告初始化成功")));
    }
}
