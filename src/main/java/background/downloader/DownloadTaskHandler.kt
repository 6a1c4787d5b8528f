/*
 * Routes download task events to listeners and keeps task bookkeeping in SharedPreferences.
 * handleTaskStatus turns one status change into an optional progress update and an optional status
 * update, both sent by postUpdate onto a shared channel together with a fallback object. For final
 * states it then awaits an operation for failed tasks, removes the task from the stored task map,
 * announces the id as finished and may invoke a finished callback. Shared state lives in
 * TaskRegistry, whose prefsLock guards every read-modify-write of preference JSON here. The class
 * also implements many one-method interfaces; f dispatches on the type constructor argument, and
 * most other overrides return fixed values or throw.
 */
package background.downloader

import I0.B_2
import I0.H_2

import V1.L_2

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Bundle
import android.os.Parcel
import android.util.Log

import androidx.core.content.edit

import com.google.android.gms.internal.firebase_auth_api.zzae
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import com.google.common.collect.ImmutableList

import d0.D_2

import downloader.DownloadTask
import downloader.ExceptionType
import downloader.HoldingQueue
import downloader.ProgressUpdateFallback
import downloader.ResumeData
import downloader.ResumeDataFallback
import downloader.StatusUpdateFallback
import downloader.TaskCallbacks
import downloader.TaskException
import downloader.TaskRegistry
import downloader.TaskResumeInfo
import downloader.TaskStatus
import downloader.TaskStatusUpdate
import downloader.UpdateChannels
import downloader.UpdateMessage
import downloader.Updates
import downloader.WaitForOperation

import java.io.FileNotFoundException
import java.io.Serializable
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.concurrent.Executors

import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

import kotlin.concurrent.write

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

import t0.x_2

import y3.Z_2

class DownloadTaskHandler(@JvmField val type: Int) : E2.b_2, H.k_2, I0.q_2, L2.a_2, S3.i_2, z1.a_2,
    Continuation<Any?, Any?>, m.n_2, o5.p_2, r0.p_2, r6.a_2, x_2, O5.h_2 {
    companion object {
        @JvmField
        var instance: DownloadTaskHandler? = null

        @JvmStatic
        suspend fun postUpdate(
            eventType: String,
            task: DownloadTask,
            data: Serializable,
            event: suspend () -> Unit
        ) {
            // send suspends while the channel cannot take the message, so updates are not dropped
            // here; the event lambda travels inside the message.
            UpdateChannels.updates.send(UpdateMessage(task, eventType, data, event))
        }

        @JvmStatic
        suspend fun sendProgressUpdate(
            task: DownloadTask,
            progress: Double,
            prefs: SharedPreferences,
            expectedFileSize: Long,
            downloadSpeed: Double,
            timeRemaining: Long
        ) {
            // Only tasks subscribed to progress get this update; the list holds progress, expected
            // size, speed and remaining time in that order.
            if (task.updates == Updates.progress || task.updates == Updates.statusAndProgress) {
                postUpdate(
                    "progressUpdate",
                    task,
                    arrayListOf(progress, expectedFileSize, downloadSpeed, timeRemaining),
                    ProgressUpdateFallback(task, progress, expectedFileSize, prefs, null)
                )
            }
        }

        @JvmStatic
        suspend fun sendResumeData(data: ResumeData, prefs: SharedPreferences) {
            // Resume data is cached in memory before posting, so handleTaskStatus can later attach
            // it to a TaskResumeInfo when a held task stops.
            TaskRegistry.localResumeData[data.task.taskId] = data

            postUpdate(
                "resumeData",
                data.task,
                arrayListOf(data.data, data.requiredStartByte, data.tag),
                ResumeDataFallback(data, prefs, null)
            )
        }

        @JvmStatic
        fun getHttpRetryPolicy(fallbackOptions: E0.i_2, loadErrorInfo: E0.k_2): E0.j_2? {
            // A policy is built only when the error is an i0.u_2 whose d is 403, 404, 410, 416,
            // 500 or 503. The first option accepted by the fallback wins: option 1 with 300000 ms,
            // then option 2 with 60000 ms. For example, a 404 where a(1) is false and a(2) is true
            // gives E0.j_2(2, 60000). Any other error returns null.
            val ioe = loadErrorInfo.c
            if (ioe is i0.u_2) {
                val code = ioe.d
                if (code == 403 || code == 404 || code == 410 || code == 416 || code == 500 || code == 503) {
                    if (fallbackOptions.a(1)) {
                        return E0.j_2(1, 300000L)
                    }
                    if (fallbackOptions.a(2)) {
                        return E0.j_2(2, 60000L)
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun getRetryDelay(loadErrorInfo: E0.k_2): Long {
            // Errors of the four listed classes return the fixed constant at once; otherwise the
            // cause chain is walked and any i0.i_2 whose a is 2008 also returns it. Else the delay
            // grows 1000 ms per earlier attempt up to 5000: b = 3 gives 2000 ms, b = 9 gives 5000
            // ms.
            var cause: Throwable? = loadErrorInfo.c
            return if (cause !is D_2 && cause !is FileNotFoundException && cause !is i0.r_2 && cause !is E0.p_2) {
                while (cause != null) {
                    if (cause is i0.i_2 && cause.a == 2008) {
                        return -9223372036854775807L
                    }
                    cause = cause.cause
                }
                // Default - do use the retries, and incremental backoff (max 5 seconds)
                ((loadErrorInfo.b - 1) * 1000).coerceAtMost(5000).toLong()
            } else -9223372036854775807L
        }

        @JvmStatic
        fun storeTaskEntry(
            prefsKey: String,
            taskId: String,
            value: String,
            prefs: SharedPreferences
        ) {
            // The whole map is read, changed and written under the write lock so concurrent
            // callers cannot overwrite each other's entries; a missing key starts from an empty
            // JSON object, and an existing taskId is replaced.
            TaskRegistry.prefsLock.write {
                val prefsJsonString = prefs.getString(prefsKey, "{}") as String
                @Suppress("UNCHECKED_CAST")
                val entries = Json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), prefsJsonString)
                        as MutableMap<String, String>
                entries[taskId] = value
                prefs.edit {
                    putString(
                        prefsKey,
                        Json.encodeToString(MapSerializer(String.serializer(), String.serializer()), entries)
                    )
                }
            }
        }

        @JvmStatic
        fun marshallBundleList(originatingTimeMillis: Long, events: ImmutableList<*>): ByteArray {
            // Each event is passed through toBundle and must come back as a Bundle, or the cast
            // throws.
            val toBundle = a4.p_2(13)

            val marshalledEvents = ArrayList<Bundle>(events.size).apply {
                for (innerEvent in events) {
                    add(toBundle.apply(innerEvent) as Bundle)
                }
            }
            val packedEvent = Bundle().apply {
                putParcelableArrayList("c", marshalledEvents)
                putLong("d", originatingTimeMillis)
            }
            val parcel =
                Parcel.obtain().apply { writeBundle(packedEvent) }

            // marshall takes the bytes before recycle hands the parcel back, so the returned array
            // outlives the parcel.
            return parcel.marshall().also { parcel.recycle() }
        }

    }

    /**
     * source is not stored; only type is kept.
     */
    constructor(source: Any?, type: Int) : this(type)

    constructor() : this(13) {
        // loads the shared static instances
        ImmutableList.of<Any>()
        Z_2.e
    }

    suspend fun handleTaskStatus(
        task: DownloadTask,
        status: TaskStatus,
        prefs: SharedPreferences,
        exception: TaskException? = null,
        responseBody: String? = null,
        responseHeaders: Map<*, *>? = null,
        responseStatusCode: Int? = null,
        mimeType: String? = null,
        charSet: String? = null,
        context: Context
    ) {
        // A held task leaves heldTasks first. If it stopped as paused, canceled or failed, its
        // pending and resume data go to the holding queue and all normal reporting is skipped. In
        // both branches a null is sent once the held set becomes empty.
        if (TaskRegistry.heldTasks.remove(task)) {
            if (status == TaskStatus.paused || status == TaskStatus.canceled || status == TaskStatus.failed) {
                val pendingData = TaskRegistry.pendingData[task.taskId]
                val resumeData = TaskRegistry.localResumeData[task.taskId]
                HoldingQueue.channel.send(TaskResumeInfo(context, task, pendingData, resumeData))
                if (TaskRegistry.heldTasks.isEmpty()) {
                    HoldingQueue.channel.send(null)
                }
                return
            }
            if (TaskRegistry.heldTasks.isEmpty()) {
                HoldingQueue.channel.send(null)
            }
        }

        // An id listed in canceledTaskIds is reported as canceled whatever status arrived.
        val effectiveStatus = if (TaskRegistry.canceledTaskIds.contains(task.taskId)) {
            TaskStatus.canceled
        } else {
            status
        }

        // A failed task with retries left is retrying: its final progress value is suppressed, but
        // its status update is still sent even if the task did not ask for status updates.
        val taskWillRetry = effectiveStatus == TaskStatus.failed && task.retriesRemaining > 0

        // report the final state as a special progress value
        var sendStatusUpdate = true
        // Handled ordinals map to fixed progress values (1.0, -3.0, -1.0, -2.0, -5.0) with size,
        // speed and time marked unknown; other ordinals post no progress.
        when (effectiveStatus.ordinal) {
            2 -> sendProgressUpdate(task, 1.0, prefs, -1L, -1.0, -1000L)
            3 -> sendProgressUpdate(task, -3.0, prefs, -1L, -1.0, -1000L)
            4 -> if (!taskWillRetry) {
                sendProgressUpdate(task, -1.0, prefs, -1L, -1.0, -1000L)
            }
            5 -> {
                // repeated updates for the same task within 3 seconds are dropped
                val now = System.currentTimeMillis()
                val recentTimes = TaskRegistry.recentUpdateTimes
                // Entries 3 seconds or older are purged first, so a repeat 1500 ms after the first
                // is dropped while one at 3000 ms passes; a dropped repeat also suppresses the
                // status update below.
                recentTimes.entries.removeAll { now - it.value >= 3000L }
                sendStatusUpdate = recentTimes[task.taskId] == null
                if (sendStatusUpdate) {
                    recentTimes[task.taskId] = System.currentTimeMillis()
                    sendProgressUpdate(task, -2.0, prefs, -1L, -1.0, -1000L)
                }
            }
            7 -> sendProgressUpdate(task, -5.0, prefs, -1L, -1.0, -1000L)
        }

        // A failed task without an exception gets a general TaskException; the status code is kept
        // only for complete or notFound; header entries with a null key or value are dropped and
        // keys are lowercased.
        val update = if (effectiveStatus.isFinalState()) {
            TaskStatusUpdate(
                task,
                effectiveStatus,
                if (effectiveStatus == TaskStatus.failed) exception ?: TaskException(ExceptionType.general) else null,
                responseBody,
                responseStatusCode.takeIf {
                    effectiveStatus == TaskStatus.complete || effectiveStatus == TaskStatus.notFound
                },
                responseHeaders?.filterKeys { it != null }?.filterValues { it != null }
                    ?.mapKeys { (key, _) -> (key as String).lowercase() },
                mimeType,
                charSet
            )
        } else {
            // Non-final updates carry only the task and status.
            TaskStatusUpdate(task, effectiveStatus, null, null, null, null, null, null)
        }

        // send update if requested, or if decision to retry
        if (sendStatusUpdate &&
            (task.updates == Updates.status || task.updates == Updates.statusAndProgress || taskWillRetry)
        ) {
            val updateStatus = update.status
            // Failed updates send ordinal, exception type string, description, HTTP code and body;
            // other statuses send ordinal plus body, headers, code, MIME type and charset, each
            // nulled when the state does not allow it.
            val taskJson = if (updateStatus == TaskStatus.failed) {
                val taskException = update.exception
                arrayListOf(
                    updateStatus.ordinal,
                    taskException?.type?.typeString,
                    taskException?.description,
                    taskException?.httpResponseCode,
                    update.responseBody
                )
            } else {
                arrayListOf(
                    updateStatus.ordinal,
                    update.responseBody.takeIf { updateStatus.isFinalState() },
                    update.responseHeaders.takeIf { updateStatus.isFinalState() },
                    update.responseStatusCode
                        .takeIf { updateStatus == TaskStatus.complete || updateStatus == TaskStatus.notFound },
                    update.mimeType.takeIf { updateStatus.isFinalState() },
                    update.charSet.takeIf { updateStatus.isFinalState() })
            }
            postUpdate(
                "statusUpdate",
                task,
                taskJson,
                StatusUpdateFallback(task, update, prefs, null)
            )
        }

        // Everything below runs only for final states.
        if (!effectiveStatus.isFinalState()) {
            return
        }

        // cancel the work for a failed task
        if (effectiveStatus == TaskStatus.failed) {
            // The operation obtained for the tag taskId=<id> is awaited with runBlocking on
            // Dispatchers.IO, which blocks the calling thread; any throwable is only logged, so
            // cleanup still runs.
            val operation = W1.u_2.G0(context).b("taskId=${task.taskId}")
            try {
                runBlocking(Dispatchers.IO, WaitForOperation(operation, null))
            } catch (_: Throwable) {
                Log.w(
                    "BackgroundDownloader",
                    "Could not kill task wih id ${task.taskId} in operation: $operation"
                )
            }
        }

        // clean up
        TaskRegistry.prefsLock.write {
            // The map from L_2.U(prefs) is edited and written back under the same lock
            // storeTaskEntry uses, so the removal does not interleave with other edits.
            val taskMap = L_2.U(prefs)
            taskMap.remove(task.taskId)
            prefs.edit {
                putString(
                    "com.bbflight.background_downloader.taskMap.v2",
                    Json.encodeToString(MapSerializer(String.serializer(), DownloadTask.serializer()), taskMap)
                )
            }
        }
        UpdateChannels.lastFinishedTime = System.currentTimeMillis()
        // send may suspend until the channel accepts the id.
        UpdateChannels.finishedTaskIds.send(task.taskId)

        val options = task.options
        // The finished callback runs only when the task's options name one.
        if (options == null || options.finishedCallback == null) {
            return
        }
        TaskCallbacks.handler.invokeOnTaskFinishedCallback(context, update)
    }

    /**
     * Throws for every item.
     */
    override fun D(item: B_2) {
        throw UnsupportedOperationException()
    }

    override fun a(menu: m.i_2, allClosed: Boolean) {}

    override fun b(first: Int, second: Int, third: Int, flag: Boolean) {}

    /**
     * c and e read MediaCodecList for the codec at an index and the codec count; d reports no
     * match for any codec.
     */
    override fun c(index: Int): MediaCodecInfo = MediaCodecList.getCodecInfoAt(index)

    override fun d(
        name: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean = false

    override fun e(): Int = MediaCodecList.getCodecCount()

    /**
     * The object created depends on type: 8 gives a Cipher, 9 a KeyPairGenerator, any other value
     * a Signature, each from the given provider or from the default lookup when provider is null.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun f(algorithm: String, provider: Provider?): Any =
        when (type) {
            8 -> if (provider == null) Cipher.getInstance(algorithm) else Cipher.getInstance(
                algorithm,
                provider
            )

            9 -> if (provider == null) KeyPairGenerator.getInstance(algorithm) else KeyPairGenerator.getInstance(
                algorithm,
                provider
            )

            else -> if (provider == null) Signature.getInstance(algorithm) else Signature.getInstance(
                algorithm,
                provider
            )
        }

    override fun g(source: r0.l_2, settings: r0.i_2): E0.s_2 =
        r0.o_2(source, settings)

    /**
     * Each call builds a new single-thread executor, so repeated calls get separate threads.
     */
    override fun get(): Any = C2.q_2(Executors.newSingleThreadExecutor(), 0)

    /**
     * The SQL sets period_count to 1 for rows with nonzero last_enqueue_time and
     * interval_duration; then last_enqueue_time is set to the current time through db.C with an
     * empty argument array.
     */
    override fun h(db: E1.a_2) {
        db.i("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0")
        val values = ContentValues(1)
        values.put("last_enqueue_time", System.currentTimeMillis())
        db.C(values, arrayOf<Any>())
    }

    override fun i(menu: m.s_2): Boolean = false

    /**
     * Every call gets a null result.
     */
    override fun j(call: o5.o_2, result: n5.h_2) {
        result.a(null)
    }

    /**
     * True only for the secure-playback feature on video/avc; capabilities are ignored.
     */
    override fun k(
        feature: String,
        mimeType: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean =
        "secure-playback" == feature &&
                "video/avc" == mimeType

    override fun l() {
        throw UnsupportedOperationException()
    }

    override fun m(first: Int, second: Int, third: Int, fourth: Int) {}

    override fun n(): Boolean = false

    override fun o(): Long = System.currentTimeMillis()

    /**
     * Code 7 maps to 6; any other code, including 0 or negatives, maps to 3.
     */
    fun mapStatusCode(statusCode: Int): Int = when (statusCode) {
        7 -> 6
        else -> 3
    }

    /**
     * Success becomes a completed task holding null. Failure becomes a Y3.j_2 with INTERNAL_ERROR
     * and the message passed through zzae.zzb, using an empty message when there is no exception.
     */
    override fun then(task: Task<Any?>): Any? =
        when {
            task.isSuccessful -> {
                Tasks.forResult(null)
            }

            else -> {
                val exception = task.exception
                val errorMessage = if (exception != null) exception.message else ""
                Tasks.forException(
                    Y3.j_2("INTERNAL_ERROR", zzae.zzb(errorMessage))
                )
            }
        }

    /**
     * Always throws, whatever id and track type are given.
     */
    override fun v(id: Int, trackType: Int): H_2 =
        throw UnsupportedOperationException()

    /**
     * Unlike g, this passes r0.l_2.n and null settings to r0.o_2.
     */
    override fun w(): E0.s_2 =
        r0.o_2(r0.l_2.n, null)

}
