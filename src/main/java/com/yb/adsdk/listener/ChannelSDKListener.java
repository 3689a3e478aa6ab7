package com.yb.adsdk.listener;

/**
 * What an ad network reports back to the game: a reward, or the end of the splash.
 */
public interface ChannelSDKListener {
    void onChannelRewarded(boolean rewarded);

    void onChannelShowSplashFinished();
}
