/*
 * Called when a scheduling attempt ends and receives an Exception argument.
 */
package common;
public interface ScheduleCallback {
    void onSchedule(Exception error);
}
