/*
 * Loads and shows one full-screen interstitial through the xiaomi mediation SDK.
 * FullScreenAdAgent.loadAd calls load, the SDK answers on this object with loaded or error, and
 * showAd shows the kept ad with this object as the interaction listener.
 */
package com.yb.adsdk.xiaomi;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.yb.adsdk.polybridge.SDKBridge;

/**
 * Mediation full-screen interstitial, serving both the InterVideo and the InterImage units.
 */
public class InterstitialAdAgent extends FullScreenAdAgent implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener, MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    /**
     * The most recently loaded ad; each successful load replaces it.
     */
    private MMFullScreenInterstitialAd interstitialAd;

    @Override
    protected void load(MMAdConfig adConfig) {
        // A new loader is built for every load, keyed by the unit's adKey, and this object
        // receives its result.
        new MMAdFullScreenInterstitial(SDKBridge.getContext(), mAdUnitProp.adKey).load(adConfig, this);
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        onLoadError(mmAdError);
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        // Keep the ad before reporting the load as finished, because that status is what makes the
        // agent ready for showAd.
        interstitialAd = ad;
        setAdStatusChange(AdStatus.onLoadAdFinished);
    }

    @Override
    public void showAd() {
        // PolyManager shows only a ready agent, so a loaded ad is there.
        interstitialAd.setInteractionListener(this);
        // The listener is set just before showing, so the shown, clicked and closed callbacks
        // reach FullScreenAdAgent.
        interstitialAd.showAd(getUnityActivity());
    }
}
