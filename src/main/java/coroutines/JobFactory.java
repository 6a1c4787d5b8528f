package coroutines;
public final class JobFactory {
    public static JobHandle newJob() { return new JobHandle(kotlinx.coroutines.JobKt.Job(null)); }
}
