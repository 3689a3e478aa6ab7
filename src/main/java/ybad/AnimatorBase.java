/*
 * Subclasses build the ObjectAnimators for one view. setupAnimator applies the shared start delay
 * and repeat count from params, and start starts every animator in the list at the same moment.
 */
package ybad;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.List;

/**
 * Plays the animators a subclass makes for targetView, together.
 */
public abstract class AnimatorBase {
    public View targetView;
    public AnimationParams params;

    public AnimatorBase(View targetView, AnimationParams params) {
        this.targetView = targetView;
        this.params = params;
    }

    public abstract List<ObjectAnimator> createAnimators();

    public ObjectAnimator setupAnimator(ObjectAnimator animator) {
        // The delay in params is in seconds, and the animator takes milliseconds: 0.25 becomes
        // 250.
        animator.setStartDelay((long) (params.getDelay() * 1000.0d));
        animator.setRepeatCount(params.getRepeatCount());
        return animator;
    }

    public void start() {
        // createAnimators is called on every start, so each start plays a freshly built set.
        for (ObjectAnimator animator : createAnimators()) {
            animator.start();
        }
    }
}
