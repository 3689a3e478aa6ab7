/*
 * `onMessage` shows the intent's `"body"` extra as a toast; an empty body shows none, so the toast
 * count stays 0. The activity is only created, not resumed, before `onMessage` is called directly.
 */
package com.yb.adsdk.push;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushReceiveActivityTest {
    @Test
    public void messageBodyShowsAsToastAndEmptyBodyShowsNone() {
        PushReceiveActivity activity = Robolectric.buildActivity(PushReceiveActivity.class).create().get();

        activity.onMessage(new Intent().putExtra("body", ""));
        assertEquals(0, ShadowToast.shownToastCount());

        activity.onMessage(new Intent().putExtra("body", "New level"));
        assertEquals("New level", ShadowToast.getTextOfLatestToast());
    }
}
