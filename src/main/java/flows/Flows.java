/*
 * Starts the block as a coroutine in a new scope over the given context and returns it as a Guava
 * ListenableFuture, which completes with the block's Boolean or with its failure.
 */
package flows;
import kotlin.coroutines.*;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.*;
public final class Flows {
    public static com.google.common.util.concurrent.ListenableFuture<Boolean> collectWork(CoroutineContext ctx, Function2<CoroutineScope, Continuation<? super Boolean>, Object> task) {
        return kotlinx.coroutines.guava.ListenableFutureKt.future(CoroutineScopeKt.CoroutineScope(ctx), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
    }
}
