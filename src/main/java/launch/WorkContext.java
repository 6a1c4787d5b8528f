/*
 * Wraps a single work processor, set once at construction.
 */
package launch;
public final class WorkContext {
    public final processing.WorkProcessor processor;
    public WorkContext(processing.WorkProcessor p) { processor = p; }
}
