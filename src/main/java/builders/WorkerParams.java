/*
 * Carries a worker's spec, its tags and a coroutine dispatcher over the task executor.
 */
package builders;
import android.content.Context;
import background.downloader.WorkSpec;
import processing.*;
public final class WorkerParams {
    public final WorkSpec workSpec; public final java.util.List<String> tags; public final kotlinx.coroutines.CoroutineDispatcher taskDispatcher;
    public WorkerParams(Context c, Object configuration, WorkExecutors e, WorkProcessor p, WorkDatabase d, WorkSpec s, java.util.List<String> tags) {
        // ExecutorsKt.from adapts the Executor into a CoroutineDispatcher, so coroutines started
        // with it run on that executor.
        workSpec = s; this.tags = tags; taskDispatcher = kotlinx.coroutines.ExecutorsKt.from(e.taskExecutor);
    }
}
