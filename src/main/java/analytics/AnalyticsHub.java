/*
 * Bundles a playback engine with a queue tracker, both fixed when the hub is built.
 */
package analytics;
public final class AnalyticsHub {
    public final player.PlaybackEngine player; public final runtime.QueueTracker queueTracker;
    public AnalyticsHub(player.PlaybackEngine p, runtime.QueueTracker t) { player = p; queueTracker = t; }
}
