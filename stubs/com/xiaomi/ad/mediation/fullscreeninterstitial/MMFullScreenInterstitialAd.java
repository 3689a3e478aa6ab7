// Stand-in for the xiaomi mediation ad SDK's loaded full-screen interstitial: showAd puts a plain
// full-screen ad on the activity and reports show, click and close as the ad is used.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.StandInAd;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;

    MMFullScreenInterstitialAd() {
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        StandInAd.showFullScreen(activity, listener::onAdClicked, listener::onAdClosed);
        listener.onAdShown();
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdClosed();
    }
}
