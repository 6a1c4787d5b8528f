/*
 * Holds a worker's parameters and copies their work spec into its own field.
 */
package processing;
public final class WorkRunner {
    public final builders.WorkerParams params; public final background.downloader.WorkSpec workSpec;
    public WorkRunner(builders.WorkerParams p) { params = p; workSpec = p.workSpec; }
}
