package coroutines;
public final class TaskDispatcher {
    public final kotlinx.coroutines.CoroutineDispatcher dispatcher;
    public TaskDispatcher(kotlinx.coroutines.CoroutineDispatcher d) { dispatcher = d; }
}
