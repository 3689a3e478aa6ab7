package com.yb.adsdk.polysdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Banner timers on a main-thread Handler: a shown banner is reloaded after BANNER_REFRESH_SECONDS,
 * a failed or closed one after the seconds its agent asks for. Each agent has at most one reload
 * pending. Once the game has shown a banner, auto banner is on and every reloaded banner shows.
 */
public class AdTimerManager {
    public static int BANNER_REFRESH_SECONDS = 30;
    private static Handler handler;
    private static boolean autoBanner = false;

    /** Starts the timers anew on the main thread, dropping any reload still pending. */
    public static void start() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler(Looper.getMainLooper());
    }

    /** The banner is (re)initialising and loads now, so its pending reload is dropped. */
    public static void initOrigin(AdAgent agent) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(agent);
        }
    }

    public static void delayLoadBanner(AdAgent agent) {
        delayLoadBanner(agent, BANNER_REFRESH_SECONDS);
    }

    public static void delayLoadBanner(final AdAgent agent, int seconds) {
        if (handler == null) {
            start();
        }
        handler.removeCallbacksAndMessages(agent);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                agent.loadAd();
            }
        }, agent, SystemClock.uptimeMillis() + seconds * 1000L);
    }

    public static boolean isAutoBanner() {
        return autoBanner;
    }

    public static void startAutoBanner() {
        autoBanner = true;
    }
}
