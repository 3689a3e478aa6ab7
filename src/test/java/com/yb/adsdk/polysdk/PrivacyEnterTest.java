/*
 * With `NEED_PERMANENT_PRIVACY` on and a 3000 ms show time, `PrivacyEnter.init` adds two
 * `ImageView`s as the first two children of the activity content. Each one starts an intent
 * carrying its own page address when clicked. Once the show time passes, both lose their drawables
 * and the agreement button stops being clickable.
 */
package com.yb.adsdk.polysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ybad.SdkConfigManager;

@RunWith(RobolectricTestRunner.class)
public class PrivacyEnterTest {

    @Test
    public void buttonsOpenTheirPagesAndHideAfterShowTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteConfig.NEED_PERMANENT_PRIVACY = true;
        SdkConfigManager.getInstance().getConfig().privacyBtnShowTime = 3000;
        PrivacyEnter.init(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ImageView privacy = (ImageView) content.getChildAt(0);
        ImageView agreement = (ImageView) content.getChildAt(1);

        privacy.performClick();
        assertEquals("https://docs.example/web/PrivacyPolicy/PrivacyPolicy.html",
                shadowOf(activity).getNextStartedActivity().getDataString());
        agreement.performClick();
        assertEquals("https://docs.example/web/PrivacyPolicy/UserProtocal.html",
                shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // ticks 1 to 3
        assertNotNull(privacy.getDrawable());
        // At 3 s the show time ends, so both images are cleared at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(privacy.getDrawable());
        assertNull(agreement.getDrawable());
        assertFalse(agreement.isClickable());
    }
}
