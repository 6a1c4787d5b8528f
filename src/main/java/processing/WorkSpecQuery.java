/*
 * A Callable, suited to WorkDatabase.runInTransaction, that returns the spec stored under an id
 * and, as a side effect, appends that spec's tags to the list it was given.
 */
package processing;
import background.downloader.WorkSpec;
import java.util.List;
public final class WorkSpecQuery implements java.util.concurrent.Callable<WorkSpec> {
    final WorkProcessor processor; final List<String> tags; final String id;
    public WorkSpecQuery(WorkProcessor p, List<String> tags, String id, int kind) { processor = p; this.tags = tags; this.id = id; }
    public WorkSpec call() {
        WorkSpec s = processor.database.specs.get(id);
        // A missing id returns null and leaves the list untouched; tags already in the list are
        // added again, not merged.
        if (s != null) tags.addAll(s.tags);
        return s;
    }
}
