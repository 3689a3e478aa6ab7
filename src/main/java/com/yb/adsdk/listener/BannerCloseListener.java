package com.yb.adsdk.listener;

/**
 * Type of PolyManager.bannerCloseListener, which the host may set.
 */
public interface BannerCloseListener {
}
