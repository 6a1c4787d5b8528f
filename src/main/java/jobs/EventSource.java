/*
 * Receives a transport event together with the context of its backend.
 */
package jobs;
import runtime.*;
public interface EventSource { void onEvent(BackendContext context, TransportEvent event); }
