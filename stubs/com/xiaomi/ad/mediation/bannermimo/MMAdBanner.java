// Stand-in for the xiaomi mediation ad SDK's banner loader: after a short delay it hands back one
// banner for the config's container, or an error when the unit id is empty.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final String adKey;

    public MMAdBanner(Context context, String adKey) {
        this.adKey = adKey;
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        StandInAd.later(() -> {
            if (adKey == null || adKey.isEmpty()) {
                listener.onBannerAdLoadError(new MMAdError(-1, "", "empty ad unit id"));
            } else {
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.getBannerContainer())));
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> list);
    }
}
