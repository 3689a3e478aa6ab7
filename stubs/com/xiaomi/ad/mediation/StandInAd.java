// Stand-in helper of the xiaomi ad SDK stand-ins (not a class of that SDK): the load delay and the
// plain ad view they share.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StandInAd {
    public static final long LOAD_DELAY_MS = 300;

    /** Runs the callback on the main thread after the load delay. */
    public static void later(Runnable callback) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, LOAD_DELAY_MS);
    }

    /**
     * Adds a plain ad into the container: tapping its body clicks, its close button removes it and
     * dismisses.
     */
    public static void show(final ViewGroup container, final Runnable onClick, final Runnable onDismiss) {
        final LinearLayout ad = new LinearLayout(container.getContext());
        TextView body = new TextView(container.getContext());
        body.setText("Ad");
        body.setTextColor(Color.BLACK);
        body.setBackgroundColor(Color.LTGRAY);
        body.setOnClickListener(v -> onClick.run());
        TextView close = new TextView(container.getContext());
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> {
            container.removeView(ad);
            onDismiss.run();
        });
        ad.addView(body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ad.addView(close);
        container.addView(ad);
    }

    /**
     * Puts the plain ad on a white layer over the whole activity; closing the ad takes the layer
     * away. Returns the layer, which has a parent while the ad is up.
     */
    public static ViewGroup showFullScreen(Activity activity, Runnable onClick, final Runnable onDismiss) {
        final FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.WHITE);
        activity.addContentView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        show(layer, onClick, () -> {
            ((ViewGroup) layer.getParent()).removeView(layer);
            onDismiss.run();
        });
        return layer;
    }
}
