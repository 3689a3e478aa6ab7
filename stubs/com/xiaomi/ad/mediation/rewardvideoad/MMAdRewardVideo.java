// Stand-in for the xiaomi mediation ad SDK's reward video loader: after a short delay it hands back
// one ad, or an error when the unit id is empty.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMAdRewardVideo {
    private final String adKey;

    public MMAdRewardVideo(Context context, String adKey) {
        this.adKey = adKey;
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        StandInAd.later(() -> {
            if (adKey == null || adKey.isEmpty()) {
                listener.onRewardVideoAdLoadError(new MMAdError(-1, "", "empty ad unit id"));
            } else {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }
}
