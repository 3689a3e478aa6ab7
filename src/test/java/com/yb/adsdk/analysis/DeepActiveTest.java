/*
 * Robolectric test of the custom deep-activation path: with CUSTOM_DEEP_ACTIVE on, InitUtils
 * starts the analytics providers for a live activity and one show of 150 is recorded.
 * checkDeepActive must then mark the user deep and send Umeng exactly one plain event,
 * mono_active. The shadow swaps MobclickAgent.onEvent for a recorder, so the sent ids can be read
 * back as a list.
 */
package com.yb.adsdk.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.yb.adsdk.core.InitUtils;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * One more instrumented package gives this test a sandbox of its own, where no provider is in the
 * list until this test's start adds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeepActiveTest.ShadowMobclickAgent.class, instrumentedPackages = "com.reyun")
public class DeepActiveTest {
    /** Keeps the ids of Umeng's plain events. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Only the two-argument onEvent is shadowed, so other MobclickAgent overloads are not
         * recorded here.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String id) {
            events.add(id);
        }
    }

    @Test
    public void customDeepActivationReachesTheProvidersItStarts() {
        // setup drives the activity to resumed, giving SDKBridge a live activity before the
        // providers start.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKBridge.setActivity(activity);
        InitManager.load(activity.getApplication());
        // Turns on the custom path whose mono_active event the last assertion checks.
        InitManager.CUSTOM_DEEP_ACTIVE = true;
        InitUtils.initAnalytics(activity.getApplication());
        // Recording this show must be enough to pass the threshold before the check below.
        InitManager.addAdShow(150);

        AnalysisManager.checkDeepActive();

        assertTrue(InitManager.isDeepUser());
        assertEquals(List.of("mono_active"), ShadowMobclickAgent.events);
    }
}
