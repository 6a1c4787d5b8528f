package scheduling;

import common.ScheduleCallback;

import runtime.BackendContext;
import runtime.TransportEvent;

/* Schedules one transport event for the backend that the context names. */
public interface SchedulingBackend {
    void schedule(BackendContext context, TransportEvent event, ScheduleCallback callback);
}
