/*
 * Holds the task executor that work runs on.
 */
package processing;
public final class WorkExecutors {
    public final runtime.TaskExecutor taskExecutor;
    public WorkExecutors(runtime.TaskExecutor e) { taskExecutor = e; }
}
