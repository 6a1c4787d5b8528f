// Stand-in for the app's bundled coroutine helpers: a completable deferred and a blocking runner, on kotlinx-coroutines.
package j6

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

class D_2<T> {
    @JvmField val d = CompletableDeferred<T>()

    suspend fun k(): T = d.await()

    companion object {
        @JvmStatic fun <T> a(): D_2<T> = D_2()

        @JvmStatic fun <T> F(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = runBlocking(context, block)
    }
}
