// Stand-in for the xiaomi mediation ad SDK's loaded reward video: showAd puts a plain full-screen ad
// on the activity that "plays" for the stand-ins' load delay, reports show, click and close as the
// ad is used, and the reward once it has played while still open.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StandInAd;

public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd() {
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final ViewGroup ad = StandInAd.showFullScreen(activity, listener::onAdClicked, listener::onAdClosed);
        listener.onAdShown();
        StandInAd.later(() -> {
            if (ad.getParent() != null) {
                listener.onAdReward();
            }
        });
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdClosed();

        void onAdReward();
    }
}
