package ybad;

/**
 * Event a LifecycleCallback receives between start and stop.
 */
public class LifecycleEvent {
}
