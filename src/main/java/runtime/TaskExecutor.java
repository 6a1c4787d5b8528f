/*
 * An Executor under its own name, which WorkerParams turns into a coroutine dispatcher.
 */
package runtime;
public interface TaskExecutor extends java.util.concurrent.Executor {}
