package com.yb.adsdk.listener;

/**
 * The type of the listener RemoteConfig keeps.
 */
public interface RemoteConfigChangeListener {
}
