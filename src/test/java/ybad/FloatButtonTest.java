/*
 * Checks that a draggable FloatButton follows a touch drag and, on release, settles at the nearer
 * side of its parent. The button starts at the top-left with size 100. Once the looper idles the
 * parent is laid out, and the rightmost left margin is the parent width minus 100. A drag from
 * (10,10) to (150,60) leaves the state free. Releasing at the same point must leave leftMargin at
 * that right edge and the state at edge.
 */
package ybad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatButtonTest {

    @Test
    public void dragMovesAndReleaseSettlesAtNearestEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatButton button = new FloatButton.Builder().setActivity(activity).setDraggable(true)
                .setDefaultLeft(0f).setDefaultTop(0).setNeedNearEdge(true).setSize(100)
                .setView(new View(activity)).build();
        // Idling lets the activity lay out, so the parent has a real width to compute the right
        // edge from.
        shadowOf(Looper.getMainLooper()).idle();
        View view = button.getView();
        int right = ((View) view.getParent()).getWidth() - 100;

        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 150, 60);
        assertEquals(FloatButton.State.free, button.getState());
        touch(view, MotionEvent.ACTION_UP, 150, 60);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(right, params.leftMargin);
        assertEquals(FloatButton.State.edge, button.getState());
    }

    private static void touch(View view, int action, float x, float y) {
        // All three events use down time and event time 0 and meta state 0, and differ only in
        // action and coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
