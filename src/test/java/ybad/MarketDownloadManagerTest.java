/*
 * Checks that MarketDownloadManager starts, pauses and resumes a market download for one package,
 * reading the result from FloatService.downloads, which maps a package name to its state. With the
 * market app installed at FLOAT_CARD's minimum version, the feature counts as supported and each
 * state change is visible at once. Without that package the feature is unsupported and the states
 * are awaited, because on that path they appear later. A URI without overlayPosition is refused
 * and records nothing.
 */
package ybad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.market.sdk.FloatService;
import com.market.sdk.MarketFeatures;
import com.yb.adsdk.polybridge.SDKBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketDownloadManagerTest {
    private static final String PKG = "com.game.a";
    /**
     * Carries the package name the state map is keyed by, plus overlayPosition, which the refusal
     * test leaves out.
     */
    private static final String URI = "market://details?packageName=" + PKG + "&overlayPosition=0";
    private MarketDownloadManager manager;

    @Before
    public void setUp() {
        SDKBridge.setActivity(Robolectric.buildActivity(Activity.class).get());
        manager = MarketDownloadManager.getInstance(RuntimeEnvironment.getApplication());
        // downloads is a static map, so it is cleared before each test to keep one test's states
        // out of the next.
        FloatService.downloads.clear();
    }

    /**
     * Polls up to 200 times at 10 ms, about 2 s, for the package to reach the given state, then
     * asserts it.
     */
    private static void awaitState(String state) throws InterruptedException {
        for (int i = 0; i < 200 && !state.equals(FloatService.downloads.get(PKG)); i++) {
            Thread.sleep(10);
        }
        assertEquals(state, FloatService.downloads.get(PKG));
    }

    @Test
    public void startPauseResumeWithFloatCard() {
        PackageInfo market = new PackageInfo();
        market.packageName = "com.xiaomi.market";
        // Exactly the minimum version code is enough for the feature to count as supported.
        market.versionCode = MarketFeatures.FLOAT_CARD.minVersionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
        assertTrue(MarketFeatureSupport.getInstance().isSupported(MarketFeatures.FLOAT_CARD));

        assertTrue(manager.startDownload(URI));
        assertEquals("downloading", FloatService.downloads.get(PKG));
        assertTrue(manager.pauseDownload(URI));
        assertEquals("paused", FloatService.downloads.get(PKG));
        assertTrue(manager.resumeDownload(URI));
        assertEquals("downloading", FloatService.downloads.get(PKG));
    }

    @Test
    public void startPauseResumeWithoutFloatCard() throws InterruptedException {
        // No market package is installed in this test, so the feature must be reported
        // unsupported.
        assertFalse(MarketFeatureSupport.getInstance().isSupported(MarketFeatures.FLOAT_CARD));

        assertTrue(manager.startDownload(URI));
        assertTrue(manager.pauseDownload(URI));
        awaitState("paused");
        assertTrue(manager.resumeDownload(URI));
        awaitState("downloading");
    }

    @Test
    public void uriWithoutOverlayPositionIsRefused() {
        assertFalse(manager.startDownload("market://details?packageName=" + PKG));
        assertTrue(FloatService.downloads.isEmpty());
    }
}
