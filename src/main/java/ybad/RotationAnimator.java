/*
 * Supplies a single ObjectAnimator that turns the target view one full turn, from 0 to 360
 * degrees, after passing it through the base class's setupAnimator.
 */
package ybad;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RotationAnimator extends AnimatorBase {
    public RotationAnimator(View target, AnimationParams animatorParams) {
        super(target, animatorParams);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // The duration is given in seconds and converted to whole milliseconds by truncation, so
        // 1.2345 s becomes 1234 ms.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(targetView, "rotation", 0.0f, 360.0f).setDuration((int) (params.getDuration() * 1000.0d));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(setupAnimator(rotation));
        return animators;
    }
}
