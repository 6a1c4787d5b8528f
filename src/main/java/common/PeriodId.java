/*
 * Wraps a period's uid; QueueTracker matches periods by equals on it.
 */
package common;
public final class PeriodId {
    public final Object uid;
    public PeriodId(Object uid) { this.uid = uid; }
}
