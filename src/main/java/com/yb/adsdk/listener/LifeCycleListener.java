package com.yb.adsdk.listener;

/** A listener for the game activity's lifecycle. */
public interface LifeCycleListener {
}
