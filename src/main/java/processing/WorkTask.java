package processing;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
// The work body as a coroutine block: runs the spec's work, yields its reschedule answer.
public final class WorkTask implements kotlin.jvm.functions.Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
    final WorkRunner runner;
    public WorkTask(WorkRunner r, Continuation<?> c) { runner = r; }
    public Object invoke(CoroutineScope s, Continuation<? super Boolean> c) {
        // Runs the work on the calling thread without suspending. Checked exceptions are wrapped
        // because invoke cannot declare them, and the Boolean answer is returned as is, null
        // included.
        try { return runner.workSpec.work.call(); } catch (Exception e) { throw new java.util.concurrent.CompletionException(e); }
    }
}
