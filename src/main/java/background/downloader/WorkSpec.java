/*
 * Immutable description of one job: id and generation identify it, tags label it, and work holds
 * the body that runs.
 */
package background.downloader;
import java.util.List;
import java.util.concurrent.Callable;
public final class WorkSpec {
    public final String id; public final int generation; public final List<String> tags;
    public final Callable<Boolean> work; // the work; answers whether to reschedule
    public WorkSpec(String id, int generation, List<String> tags, Callable<Boolean> work) { this.id = id; this.generation = generation; this.tags = tags; this.work = work; }
}
