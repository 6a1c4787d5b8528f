/*
 * Process-wide downloader state held in singleton objects: unbounded channels carry update
 * messages, finished task ids and held-task resume info. Concurrent sets and maps track held,
 * canceled and recently updated tasks. The fallback classes turn one progress, resume or status
 * update into JSON and store it through storeTaskEntry under a key with the "downloader." prefix.
 */
package downloader

import android.content.Context
import android.content.SharedPreferences
import app.callbacks.CallbackHub
import background.downloader.DownloadTaskHandler.Companion.storeTaskEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel
import kotlinx.serialization.json.Json
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

class UpdateMessage(val task: DownloadTask, val type: String, val data: Serializable, val fallback: suspend () -> Unit)

class TaskResumeInfo(val context: Context, val task: DownloadTask, val pendingData: String?, val resumeData: ResumeData?)

object UpdateChannels {
    /**
     * With unlimited capacity a send never suspends, and it fails only if the channel is closed.
     */
    val updates = Channel<UpdateMessage>(Channel.UNLIMITED)
    val finishedTaskIds = Channel<String>(Channel.UNLIMITED)
    /**
     * Volatile, so a write on one thread is visible to readers on others without locking.
     */
    @Volatile var lastFinishedTime = 0L
}

object HoldingQueue {
    val channel = Channel<TaskResumeInfo?>(Channel.UNLIMITED)
}

object TaskRegistry {
    /**
     * newKeySet gives a thread-safe set over a ConcurrentHashMap, and DownloadTask is a data
     * class, so membership is decided by field equality.
     */
    val heldTasks: MutableSet<DownloadTask> = ConcurrentHashMap.newKeySet()
    val pendingData = ConcurrentHashMap<String, String>()
    val localResumeData = ConcurrentHashMap<String, ResumeData>()
    val canceledTaskIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val recentUpdateTimes = ConcurrentHashMap<String, Long>()
    val prefsLock = ReentrantReadWriteLock()
}

object TaskCallbacks {
    /**
     * A getter, so each read calls CallbackHub.getInstance() rather than holding a reference; the
     * hub test shows it returns the same instance every time.
     */
    val handler get() = CallbackHub.getInstance()
}

/**
 * Usable wherever a suspending block over a CoroutineScope is expected; invoking it suspends until
 * the deferred completes and rethrows its failure.
 */
class WaitForOperation(val operation: Deferred<*>, c: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p: CoroutineScope) { operation.await() }
}

// Fallbacks: an update that could not be delivered is kept in prefs for later
private fun keep(key: String, task: DownloadTask, json: String, prefs: SharedPreferences) =
    storeTaskEntry("downloader.$key", task.taskId, json, prefs)

/**
 * Stores a ProgressEntry of task, progress and expected size under downloader.progressUpdates,
 * keyed by the task id.
 */
class ProgressUpdateFallback(val task: DownloadTask, val progress: Double, val size: Long, val prefs: SharedPreferences, c: Any?) : suspend () -> Unit {
    override suspend fun invoke() = keep("progressUpdates", task, Json.encodeToString(ProgressEntry.serializer(), ProgressEntry(task, progress, size)), prefs)
}

class ResumeDataFallback(val data: ResumeData, val prefs: SharedPreferences, c: Any?) : suspend () -> Unit {
    override suspend fun invoke() = keep("resumeData", data.task, Json.encodeToString(ResumeData.serializer(), data), prefs)
}

/**
 * Serializes the whole update, exception and response fields included, under
 * downloader.statusUpdates.
 */
class StatusUpdateFallback(val task: DownloadTask, val update: TaskStatusUpdate, val prefs: SharedPreferences, c: Any?) : suspend () -> Unit {
    override suspend fun invoke() = keep("statusUpdates", task, Json.encodeToString(TaskStatusUpdate.serializer(), update), prefs)
}
