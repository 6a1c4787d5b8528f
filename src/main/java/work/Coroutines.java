package work;
import coroutines.*;
public final class Coroutines {
    public static kotlin.coroutines.CoroutineContext launch(TaskDispatcher d, JobHandle j) { return d.dispatcher.plus(j.job); }
}
