/*
 * Tests `PayBtnManager`'s timed pay button on a main looper advanced by fake time. `init`
 * schedules one tick per second; the button appears after a few seconds, later collapses to the
 * small `show_img`, and `DelPayBtn` tears everything down. The tests read the static `mPayBtn`,
 * `imageView` and `show_img` directly. `setUp` resets the show-second counter and enables the
 * icon, and `tearDown` deletes the button and resets `PayTask`'s answer so no state leaks into the
 * next test.
 */
package com.yb.adsdk.polysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.reyun.tracking.sdk.Tracking;
import com.yb.adsdk.analysis.AnalysisManager;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.pay.PayActivity;
import com.yb.pay.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PayBtnManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKBridge.setActivity(activity);
        InitManager.PAY_ICON_ENABLE = true;
        PayBtnManager.resetPaybtnShowSecond();
        PayBtnManager.init(activity);
    }

    @After
    public void tearDown() {
        PayBtnManager.DelPayBtn();
        PayTask.setAnswerPaid(false);
    }

    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void showsOnStartTickHalvesAtEdgeAndComesBack() {
        idleSeconds(3); // ticks 1 to 4
        assertNull(PayBtnManager.mPayBtn);
        // The button is still null after 3 s and exists after 4 s. It stays visible 5 s later, and
        // 3 s after that it is `GONE` with `show_img` shown in its place. Clicking `show_img`
        // swaps them back.
        idleSeconds(1);
        assertNotNull(PayBtnManager.mPayBtn);
        View pay = PayBtnManager.imageView;
        idleSeconds(5);
        assertEquals(View.VISIBLE, pay.getVisibility());
        idleSeconds(3);
        assertEquals(View.GONE, pay.getVisibility());
        assertEquals(View.VISIBLE, PayBtnManager.show_img.getVisibility());

        PayBtnManager.show_img.performClick();
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals(View.GONE, PayBtnManager.show_img.getVisibility());
    }

    @Test
    public void aSecondBuildKeepsOneWatchAndDeleteStopsEveryTimer() {
        idleSeconds(4);
        // A second build while the button is up must not add a second watcher: the button still
        // follows the same timing. After `DelPayBtn`, a build deleted at once must leave no button
        // even 5 s later, which shows that every timer stopped.
        PayBtnManager.resetPaybtnShowSecond();
        PayBtnManager.init(activity);
        idleSeconds(4);
        View pay = PayBtnManager.imageView;
        idleSeconds(5);
        assertEquals(View.VISIBLE, pay.getVisibility());
        PayBtnManager.DelPayBtn();
        idleSeconds(1);

        PayBtnManager.resetPaybtnShowSecond();
        PayBtnManager.init(activity);
        PayBtnManager.DelPayBtn();
        idleSeconds(5);
        assertNull(PayBtnManager.mPayBtn);
    }

    @Test
    public void clickOpensPayScreenAndOnlyPaidAnswerMarksPayUser() {
        // Reyun is initialised so `Tracking` can record the payment event.
        AnalysisManager.initReyun(activity.getApplication(), "key");
        idleSeconds(4);
        // With the default unpaid answer, the pay screen leaves `isPayUser` false. After
        // `setAnswerPaid(true)` it turns true and `Tracking` records the payment event string.
        assertFalse(payOnScreen());
        PayTask.setAnswerPaid(true);
        assertTrue(payOnScreen());
        assertTrue(Tracking.events.contains("payment:null:null:CNY:0.0"));
    }

    private boolean payOnScreen() {
        // Clicking `imageView` starts `PayActivity`; the activity is built from that intent, and
        // the second child of its content's first child is the button that answers the pay
        // request.
        PayBtnManager.imageView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        return InitManager.isPayUser();
    }
}
