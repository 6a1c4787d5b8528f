/*
 * A Runnable that takes the processor's lock and tells each registered execution listener that the
 * given work generation ran with no reschedule needed.
 */
package common;
import background.downloader.WorkGenerationId;
import processing.*;
public final class DeferredTask implements Runnable {
    final WorkProcessor processor; final WorkGenerationId id;
    public DeferredTask(int kind, WorkProcessor p, WorkGenerationId id) { processor = p; this.id = id; }
    public void run() { synchronized (processor.lock) { for (ExecutionListener l : processor.listeners) l.onExecuted(id, false); } }
}
