// Stand-in for the xiaomi mediation ad SDK's splash: after a short delay it shows a plain ad in the
// config's splash container (its close button skips and dismisses), or reports an error when the
// unit id or the container is missing.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMAdSplash {
    private final String adKey;

    public MMAdSplash(Context context, String adKey) {
        this.adKey = adKey;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        StandInAd.later(() -> {
            ViewGroup container = config.getSplashContainer();
            if (adKey == null || adKey.isEmpty() || container == null) {
                listener.onError(new MMAdError(-1, "", "empty ad unit id or no container"));
                return;
            }
            StandInAd.show(container, listener::onAdClicked, () -> {
                listener.onAdSkip();
                listener.onAdDismissed();
            });
            listener.onAdShow();
        });
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);

        void onAdSkip();
    }
}
