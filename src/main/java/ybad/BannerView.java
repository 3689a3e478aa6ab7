/*
 * A full-size white label on a translucent dark background. Its translationY animator lifts it
 * 20dp over 600ms, then reverses, and repeats until stopAnimation.
 */
package ybad;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner of guide text on a dark strip, which bobs up and down while its animation plays.
 */
public class BannerView extends FrameLayout {
    private final TextView guideText;
    private final ObjectAnimator animator;

    public BannerView(Context context) {
        super(context);
        guideText = new TextView(context);
        guideText.setTextColor(Color.WHITE);
        guideText.setBackgroundColor(0x99000000);
        guideText.setGravity(Gravity.CENTER);
        addView(guideText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The offset is negative so the text rises first; dpToPx keeps the lift at 20dp whatever
        // the screen density.
        animator = ObjectAnimator.ofFloat(guideText, "translationY", 0.0f, -DimenUtils.dpToPx(context, 20.0f)).setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
    }

    public void setGuideText(String text) {
        guideText.setText(text);
    }

    public void playAnimation() {
        animator.start();
    }

    public void stopAnimation() {
        animator.cancel();
        // cancel leaves the text where it stopped, so the offset is reset to bring the text back
        // to rest.
        guideText.setTranslationY(0.0f);
    }
}
