/*
 * Schedules transport events by handing each request to the executor as a kind 0 DispatchTask, so
 * schedule returns at once and the backend lookup, transform, dispatch and callback all happen on
 * the executor's thread. That task reads this object's fields: eventStore finds the backend by
 * name and dispatcher runs the resulting EventTask.
 */
package scheduling;

import runtime.TransportLogger;
import runtime.BackendContext;
import runtime.TransportEvent;

import common.ScheduleCallback;

import registry.EventStore;

import jobs.EventSource;

import persistence.Clock;

import sync.Dispatcher;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class BackendScheduler implements SchedulingBackend {
    /**
     * Named after TransportLogger rather than this class, so its warnings go to that logger's
     * handlers.
     */
    public static final Logger logger = Logger.getLogger(TransportLogger.class.getName());
    public final Clock clock;
    public final Executor executor;
    public final Dispatcher dispatcher;
    public final EventSource scheduler;
    public final EventStore eventStore;

    public BackendScheduler(Executor executor, EventStore eventStore, EventSource eventSource, Clock clock, Dispatcher dispatcher) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.scheduler = eventSource;
        this.clock = clock;
        this.dispatcher = dispatcher;
    }

    @Override
    public void schedule(BackendContext context, TransportEvent event, ScheduleCallback callback) {
        executor.execute(new DispatchTask(this, context, callback, event));
    }
}
