/*
 * Mutable holder whose uid findCurrentPeriod overwrites with the current period's uid.
 */
package timeline;
public final class PeriodInfo { public Object uid; }
