/*
 * The default runGuarded holds the executor's own monitor while the task runs, so guarded tasks on
 * one instance never overlap.
 */
package persistence;
public interface EventExecutor {
    default void runGuarded(Runnable task) { synchronized (this) { task.run(); } }
}
