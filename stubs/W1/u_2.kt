// Stand-in for WorkManager: work (futures) by tag; b(tag) cancels it, the operation completes when done.
package W1

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future

class u_2 {
    val work = ConcurrentHashMap<String, MutableList<Future<*>>>()

    fun b(tag: String) = CoroutineScope(Dispatchers.IO).async { work.remove(tag)?.forEach { it.cancel(true) } }

    companion object {
        private val instance = u_2()
        @JvmStatic fun G0(context: Context) = instance
    }
}
