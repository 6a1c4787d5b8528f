// Stand-in for the app's main-thread task: calls a named method on the channel with the task's (else the update's) JSON.
package V1

import downloader.DownloadTask
import downloader.TaskStatusUpdate
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.Json
import o5.r_2

class G_2(val a: DownloadTask?, val b: TaskStatusUpdate?, val c: String, val d: r_2, val e: CompletableDeferred<String?>) : Runnable {
    override fun run() {
        val arg = a?.let { Json.encodeToString(DownloadTask.serializer(), it) } ?: b?.let { Json.encodeToString(TaskStatusUpdate.serializer(), it) }
        d.a(c, arg) { e.complete(it?.toString()) }
    }
}
