/*
 * Holds the analytics hub, set once at construction.
 */
package player;
public final class PeriodQueue {
    public final analytics.AnalyticsHub analytics;
    public PeriodQueue(analytics.AnalyticsHub a) { analytics = a; }
}
