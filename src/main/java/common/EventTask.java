/*
 * A Runnable that passes a transport event and its backend context to onEvent of the
 * BackendScheduler's scheduler field, but only for kind 1; any other kind makes run do nothing.
 */
package common;
import runtime.*;
import scheduling.BackendScheduler;
public final class EventTask implements Runnable {
    final BackendScheduler scheduler; final BackendContext context; final TransportEvent event; final int kind;
    public EventTask(BackendScheduler s, BackendContext c, TransportEvent e, int kind) { scheduler = s; context = c; event = e; this.kind = kind; }
    public void run() { if (kind == 1) scheduler.scheduler.onEvent(context, event); }
}
