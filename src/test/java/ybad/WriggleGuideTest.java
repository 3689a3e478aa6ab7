/*
 * Checks that WriggleGuide turns a shake into an ad click. An accelerometer is added to the shadow
 * sensor manager before the guide is built, and the guide's container is placed in the activity's
 * content. The top text must read "Shake or tap to open", built from the config's "Shake". Two
 * readings of 30 on the y axis are then sent: no click happens at once, but after a 1 s idle of
 * the main looper the AdInfo callback has received the container exactly once.
 */
package ybad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class WriggleGuideTest {

    @Test
    public void shakeClicksTheAd() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        List<View> clicks = new ArrayList<>();
        // Each click the guide reports is added to clicks, so the list's contents show both how
        // many clicks there were and on which view.
        WriggleGuide guide = new WriggleGuide(activity, new AdInfo(clicks::add), new AdConfig("Shake", 20), "18", 1);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(guide.getContainer());
        assertEquals("Shake or tap to open", guide.getGuideView().getTopTextView().getText().toString());
        guide.show();

        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {0.0f, 30.0f, 0.0f}).build();
        sensors.sendSensorEventToListeners(event);
        sensors.sendSensorEventToListeners(event);
        // The two readings produce no click straight away; the click arrives on the main looper,
        // so it appears only after the idle.
        assertTrue(clicks.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(guide.getContainer()), clicks);
    }
}
