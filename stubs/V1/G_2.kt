// Stand-in for the app's main-thread task: calls a named method on the channel with the task's (else the update's) JSON.
package V1

import downloader.DownloadTask
import downloader.TaskStatusUpdate
import j6.D_2
import o5.r_2
import y6.b_2.Companion.d as json

class G_2(val a: DownloadTask?, val b: TaskStatusUpdate?, val c: String, val d: r_2, val e: D_2<String?>) : Runnable {
    override fun run() {
        val arg = a?.let { json.b(DownloadTask.serializer(), it) } ?: b?.let { json.b(TaskStatusUpdate.serializer(), it) }
        d.a(c, arg) { e.d.complete(it?.toString()) }
    }
}
