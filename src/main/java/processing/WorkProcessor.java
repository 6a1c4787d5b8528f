/*
 * Central state for running work: the context, configuration, executors and database, one lock
 * object, enqueued requests and runners keyed by spec id, and the execution listeners.
 * DeferredTask reads the listeners while holding lock. The maps and the list are plain collections
 * with no locking of their own.
 */
package processing;
import android.content.Context;
import java.util.*;
public final class WorkProcessor {
    public static final String TAG = "WorkProcessor";
    public final Context context; public final Object configuration; public final WorkExecutors executors; public final WorkDatabase database;
    public final Object lock = new Object();
    public final Map<String, Set<WorkRequest>> enqueued = new HashMap<>();
    public final Map<String, WorkRunner> wrappers = new HashMap<>();
    public final ArrayList<ExecutionListener> listeners = new ArrayList<>();
    public WorkProcessor(Context c, Object configuration, WorkExecutors e, WorkDatabase d) { context = c; this.configuration = configuration; executors = e; database = d; }
    public boolean isEnqueued(String id) { return enqueued.containsKey(id); }
    public WorkRunner getRunner(String id) { return wrappers.get(id); }
    /**
     * Removes the id from both maps in one call, so a spec never keeps requests without its runner
     * or a runner without its requests.
     */
    public void removeRunner(String id) { wrappers.remove(id); enqueued.remove(id); }
}
