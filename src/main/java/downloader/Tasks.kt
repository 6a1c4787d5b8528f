/*
 * Data types for download tasks that kotlinx.serialization turns into JSON: a task with its
 * options and update mode, its status and exception types, and the status, resume and progress
 * records built from them. Defaults let a task or exception be built or decoded from very few
 * fields.
 */
package downloader

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

enum class Updates { status, progress, statusAndProgress }

// handleTaskStatus dispatches on these ordinals
enum class TaskStatus {
    /**
     * TaskStatusUpdate.status carries one of these values; in the handler test's output the status
     * is shown as its ordinal, for example complete as 2 and canceled as 5.
     */
    enqueued, running, complete, notFound, failed, canceled, waitingToRetry, paused;
    /**
     * True for complete, notFound, failed and canceled, and false for the other four; setOf builds
     * a new set on every call.
     */
    fun isFinalState() = this in setOf(complete, notFound, failed, canceled)
}

enum class ExceptionType(val typeString: String) { general("TaskException") }

@Serializable
data class TaskOptions(val finishedCallback: String? = null)

/**
 * The defaults give status-only updates, no retries and no options, so DownloadTask("id") alone is
 * a valid task, as the tests use it.
 */
@Serializable
data class DownloadTask(val taskId: String, val updates: Updates = Updates.status, val retriesRemaining: Int = 0, val options: TaskOptions? = null)

@Serializable
data class TaskException(val type: ExceptionType = ExceptionType.general, val description: String = "", val httpResponseCode: Int = -1)

// header values are written as text
object AnyText : KSerializer<Any> {
    override val descriptor = PrimitiveSerialDescriptor("AnyText", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: Any) = encoder.encodeString(value.toString())
    /**
     * Decoding yields a String, not the original type, so a header value of 5 encodes as "5" and
     * decodes back as the string "5".
     */
    override fun deserialize(decoder: Decoder): Any = decoder.decodeString()
}

@Serializable
data class TaskStatusUpdate(
    val task: DownloadTask, val status: TaskStatus, val exception: TaskException?, val responseBody: String?,
    val responseStatusCode: Int?, val responseHeaders: Map<String, @Serializable(AnyText::class) Any?>?,
    val mimeType: String?, val charSet: String?
)

@Serializable
data class ResumeData(val task: DownloadTask, val data: String, val requiredStartByte: Long, val tag: String?)

@Serializable
class ProgressEntry(val task: DownloadTask, val progress: Double, val expectedFileSize: Long)
