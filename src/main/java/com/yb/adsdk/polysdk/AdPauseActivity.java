package com.yb.adsdk.polysdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened over the game while an interstitial shows, so the game pauses under it. It finishes when
 * an ad closes.
 */
public class AdPauseActivity extends Activity {
    private static AdPauseActivity current;

    public static void finishPause() {
        if (current != null) {
            current.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
