package coroutines;
public final class JobHandle {
    public final kotlinx.coroutines.Job job;
    public JobHandle(kotlinx.coroutines.Job j) { job = j; }
}
