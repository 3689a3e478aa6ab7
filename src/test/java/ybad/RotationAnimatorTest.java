/*
 * Checks RotationAnimator on a plain view with AnimationParams(1.5, 0.5, 0). The view stays at 0°
 * through the first 600 ms of clock time, which is the 100 ms to start plus the 0.5 s delay. It
 * reaches about 180° 750 ms later and exactly 360° after another 750 ms, so it makes one full turn
 * over 1.5 s.
 */
package ybad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class RotationAnimatorTest {

    @Test
    public void turnsOnceOverTheDurationAfterTheDelay() {
        ShadowChoreographer.setPaused(true);
        View view = new View(RuntimeEnvironment.getApplication());
        new RotationAnimator(view, new AnimationParams(1.5, 0.5, 0)).start();
        // With the choreographer paused, each step moves the clock and then draws one frame; the
        // first frame starts the animator.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 100 ms to start plus 500 ms of delay has passed, so the turn has not begun.
        assertEquals(0.0f, view.getRotation(), 0.0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        // Half of the 1.5 s turn gives 180°, with 1° allowed for frame timing.
        assertEquals(180.0f, view.getRotation(), 1.0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        // At the end of the turn the rotation is exactly 360°, with no tolerance.
        assertEquals(360.0f, view.getRotation(), 0.0f);
    }
}
