// Stand-in for the xiaomi mediation ad SDK's full-screen interstitial loader: after a short delay it
// hands back one ad, or an error when the unit id is empty.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMAdFullScreenInterstitial {
    private final String adKey;

    public MMAdFullScreenInterstitial(Context context, String adKey) {
        this.adKey = adKey;
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        StandInAd.later(() -> {
            if (adKey == null || adKey.isEmpty()) {
                listener.onFullScreenInterstitialAdLoadError(new MMAdError(-1, "", "empty ad unit id"));
            } else {
                listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }
}
