/*
 * A frame holding the inflated shake-guide layout, whose accessors hand its views to the caller
 * for text and the rocking animation. Attaching registers the view as an accelerometer listener
 * and detaching unregisters it, so shakes count only while it is on screen. Each reading's
 * magnitude is divided by standard gravity, and the listener fires when that ratio passes 2 and
 * the last report is at least SHAKE_GAP_MS old.
 */
package ybad;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.widget.WriggleGuideView;
import com.yb.adsdk.R;

/**
 * The shake guide: inflates its layout and, while attached, reads the accelerometer and reports a
 * shake (over twice gravity) at most once a second. One layout serves every guide type.
 */
public class WriggleView extends FrameLayout implements SensorEventListener {
    /**
     * Minimum gap between two reported shakes, measured on elapsedRealtime.
     */
    private static final long SHAKE_GAP_MS = 1000;

    private final View wriggleLayout;
    private final TextView topTextView;
    private final TextView shakeTextView;
    private final WriggleGuideView progressIv;
    private OnShakeViewListener listener;
    /**
     * Starts one gap below zero, so the first strong reading always passes the gap check, since
     * elapsedRealtime is never negative.
     */
    private long lastShake = -SHAKE_GAP_MS;

    public interface OnShakeViewListener {
        void onShake();
    }

    public WriggleView(Context context, int layoutId, int guideType) {
        super(context);
        // The layout must contain the four tt_wriggle ids looked up below, and a missing one
        // leaves its field null.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        wriggleLayout = findViewById(R.id.tt_wriggle_layout);
        topTextView = findViewById(R.id.tt_wriggle_top_text);
        shakeTextView = findViewById(R.id.tt_wriggle_shake_text);
        progressIv = findViewById(R.id.tt_wriggle_progress);
    }

    public View getWriggleLayout() {
        return wriggleLayout;
    }

    public TextView getTopTextView() {
        return topTextView;
    }

    public WriggleGuideView getWriggleProgressIv() {
        return progressIv;
    }

    public void setShakeText(String text) {
        shakeTextView.setText(text);
    }

    public void setOnShakeViewListener(OnShakeViewListener listener) {
        this.listener = listener;
    }

    /**
     * Rocks the guide side to side until clearAnimation.
     */
    public void playAnimation() {
        // Swings 15 degrees either side of the view's centre, taking 300 ms per sweep and
        // reversing on each repeat.
        RotateAnimation rotate = new RotateAnimation(-15.0f, 15.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.REVERSE);
        startAnimation(rotate);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SensorManager manager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A device without an accelerometer gets no listener and never reports a shake.
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ((SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        // The listener is removed before super runs, so no readings arrive for a detached view.
        super.onDetachedFromWindow();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // A device lying still reads about 1. About 29.4 on one axis gives nearly 3, which passes
        // the threshold.
        double gForce = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = SystemClock.elapsedRealtime();
        // The listener check comes last, so a strong reading with no listener leaves lastShake
        // unchanged.
        if (gForce > 2.0d && now - lastShake >= SHAKE_GAP_MS && listener != null) {
            lastShake = now;
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
