package com.yb.adsdk.listener;

/**
 * The host's start-up listener (SdkConfigManager.setInitListener): called once the settings have
 * loaded, in the order OnInitAnalytics, OnLoadedRemoteConfig, OnInitEnd.
 */
public interface InitListener {
    void OnInitEnd();

    void OnLoadedRemoteConfig();

    void OnInitAnalytics();
}
