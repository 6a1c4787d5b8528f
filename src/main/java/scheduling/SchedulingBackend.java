package scheduling;
import common.ScheduleCallback;
import runtime.*;
public interface SchedulingBackend { void schedule(BackendContext context, TransportEvent event, ScheduleCallback callback); }
