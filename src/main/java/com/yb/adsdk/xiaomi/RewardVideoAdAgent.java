package com.yb.adsdk.xiaomi;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.LogUtil;

/**
 * Mediation reward video. The reward goes to the game through the channel listener PolyManager
 * hands in.
 */
public class RewardVideoAdAgent extends FullScreenAdAgent implements MMAdRewardVideo.RewardVideoAdListener, MMRewardVideoAd.RewardVideoAdInteractionListener {
    private MMRewardVideoAd rewardVideoAd;

    @Override
    protected void load(MMAdConfig adConfig) {
        new MMAdRewardVideo(SDKBridge.getContext(), mAdUnitProp.adKey).load(adConfig, this);
    }

    @Override
    public void onRewardVideoAdLoadError(MMAdError mmAdError) {
        onLoadError(mmAdError);
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
        rewardVideoAd = ad;
        setAdStatusChange(AdStatus.onLoadAdFinished);
    }

    @Override
    public void showAd() {
        // PolyManager shows only a ready agent, so a loaded ad is there.
        rewardVideoAd.setInteractionListener(this);
        rewardVideoAd.showAd(getUnityActivity());
    }

    @Override
    public void onAdReward() {
        LogUtil.d(TAG, "小米激励视频回调 onAdReward");
        if (mChannelSDKListener != null) {
            mChannelSDKListener.onChannelRewarded(true);
        }
    }
}
