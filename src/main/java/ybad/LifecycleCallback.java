/*
 * Callback contract for start, generic event, pause and stop notifications.
 */
package ybad;

public interface LifecycleCallback {

    void onStartEvent();

    void onEvent(LifecycleEvent event);

    void onPause();

    void onStop();
}
