/*
 * Robolectric tests of DownloadTaskHandler.handleTaskStatus and its companion helpers, checked
 * through the shared update channels, the task registry and shared preferences. run() always
 * passes the response values "b", 200, "m" and "c", so they show up in sent status updates, and
 * sent() drains the update channel into one string so a whole sequence is compared at once.
 */
package background.downloader

import android.database.sqlite.SQLiteDatabase
import android.media.MediaCodecInfo.CodecCapabilities
import android.os.*
import background.downloader.DownloadTaskHandler.Companion as H
import com.google.android.gms.tasks.*
import downloader.*
import downloader.TaskStatus.*
import java.io.*
import java.security.*
import java.util.concurrent.*
import javax.crypto.Cipher
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.*
import kotlinx.serialization.json.Json
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class DownloadTaskHandlerTest {
  val ctx = RuntimeEnvironment.getApplication()
  val p = ctx.getSharedPreferences("t", 0)
  val h = DownloadTaskHandler()
  // Infix assertion with the actual value on the left, so lines read actual eq expected.
  infix fun Any?.eq(x: Any?) = assertEquals(x, this)
  // Drains what is queued right now with tryReceive, never suspending; a null element is kept as
  // null.
  fun <E> kotlinx.coroutines.channels.Channel<E>.all() = buildList { var r = tryReceive(); while (r.isSuccess) { add(r.getOrNull()); r = tryReceive() } }
  fun run(t: DownloadTask, s: TaskStatus, hd: Map<*, *>? = null) = runBlocking { h.handleTaskStatus(t, s, p, null, "b", hd, 200, "m", "c", ctx) }
  fun sent() = "${UpdateChannels.updates.all().map { "${it!!.type}${it.data}" }}"
  // The channels live in process-wide objects, so anything left by earlier tests is drained first.
  @Before fun drain() { sent(); UpdateChannels.finishedTaskIds.all() }

  @Test fun statusUpdates() {
    // For a progress-only task each of these statuses sends exactly one progressUpdate and no
    // status update, with the first number paired to each status as listed.
    for ((s, v) in listOf(complete to 1.0, notFound to -3.0, failed to -1.0, canceled to -2.0, paused to -5.0)) {
      run(DownloadTask("p$s", Updates.progress), s)
      sent() eq "[progressUpdate[$v, -1, -1.0, -1000]]"
    }
    run(DownloadTask("r", Updates.progress, 1), failed) // will retry
    // Although progress-only, this task sends a single status update: ordinal 4, failed, with the
    // default TaskException type string, empty description and code -1.
    sent() eq "[statusUpdate[4, TaskException, , -1, b]]"
    val t = DownloadTask("s", Updates.statusAndProgress)
    run(t, running)
    run(t, complete, mapOf("X-A" to "v", "n" to null, null to "x"))
    // running sends a bare status, ordinal 1; complete sends progress 1.0 and then status 2 with
    // the response values. Header keys are lower-cased and entries with a null key or value
    // dropped, so only x-a=v remains.
    sent() eq "[statusUpdate[1, null, null, null, null, null], progressUpdate[1.0, -1, -1.0, -1000], statusUpdate[2, b, {x-a=v}, 200, m, c]]"
    TaskRegistry.canceledTaskIds += "c"
    // Once "c" is in canceledTaskIds, a running report is sent as canceled: progress -2.0 and
    // status ordinal 5.
    run(t.copy(taskId = "c"), running) // canceled overrides
    sent() eq "[progressUpdate[-2.0, -1, -1.0, -1000], statusUpdate[5, b, null, null, m, c]]"
    run(t.copy(taskId = "c"), canceled) // again within 3 s
    sent() eq "[]"
  }

  @Test fun heldTasks() {
    val (a, b) = DownloadTask("h1") to DownloadTask("h2")
    val rd = ResumeData(a, "d", 5, "g")
    // Both tasks are held, but only h1 has pending data and resume data.
    TaskRegistry.run { heldTasks += listOf(a, b); pendingData["h1"] = "pd"; localResumeData["h1"] = rd }
    run(a, paused)
    // Pausing a held task queues its resume info, with the registry's pending and resume data,
    // instead of sending any update.
    val i = HoldingQueue.channel.all().single()!!
    listOf(i.task, i.pendingData, i.resumeData, sent()) eq listOf(a, "pd", rd, "[]")
    run(b, complete)
    // Completing the other held task queues a null on HoldingQueue and still sends its status
    // update.
    HoldingQueue.channel.all() eq listOf(null)
    sent() eq "[statusUpdate[2, b, null, 200, m, c]]"
  }

  @Test fun finalCleanup() {
    // This first final report creates the preferences key ending in .taskMap.v2 that the next line
    // overwrites.
    run(DownloadTask("x"), complete)
    val (a, f) = DownloadTask("a") to DownloadTask("f")
    p.edit().putString(p.all.keys.single { it.endsWith(".taskMap.v2") }, Json.encodeToString(MapSerializer(String.serializer(), DownloadTask.serializer()), mapOf("a" to a, "f" to f))).commit()
    val work = W1.u_2.G0(ctx).work
    val job = FutureTask {}
    // A FutureTask registered under "taskId=f" lets the test see whether finishing f cancels its
    // work.
    work["taskId=f"] = mutableListOf(job)
    val start = System.currentTimeMillis()
    run(f, failed)
    assertTrue(job.isCancelled && UpdateChannels.lastFinishedTime >= start)
    // A final status cancelled f's work, stamped lastFinishedTime and removed f from the stored
    // task map, leaving only a.
    V1.L_2.U(p) eq mapOf("a" to a)
    work["taskId=a"] = mutableListOf(object : FutureTask<Unit>({}) { override fun cancel(b: Boolean) = error("") })
    run(a, failed) // cancel failure only logged
    // Finished ids arrive in the order x, f, a, and after a fails the stored map is empty.
    UpdateChannels.finishedTaskIds.all() + V1.L_2.U(p).size eq listOf("x", "f", "a", 0)
  }

  // INTEGRATION: runs with the real CallbackHub
  @Test fun finishedCallback() {
    var calls = listOf<Any?>()
    // The handler records method and payload and replies null; m0_2.b is reset as in the hub
    // tests.
    g5.b_2.background = g5.b_2().apply { setHandler("background_channel") { c, r -> calls = listOf(c.a, c.b); r.a(null) } }
    o2.m0_2.b = null
    val t = DownloadTask("cb", options = TaskOptions("onDone"))
    // The call runs off the test thread while the main looper is pumped, because the callback's
    // reply is delivered through that looper.
    val f = CompletableFuture.runAsync { run(t, complete) }
    while (!f.isDone) ShadowLooper.idleMainLooper()
    val u = Json.decodeFromString(TaskStatusUpdate.serializer(), calls[1] as String)
    // A task with a finishedCallback option triggers onTaskFinishedCallback with the full update,
    // response body included.
    listOf(calls[0], u.task, u.status, u.responseBody) eq listOf("onTaskFinishedCallback", t, complete, "b")
  }

  @Test fun resumeDataAndStore() = runBlocking {
    val rd = ResumeData(DownloadTask("rd"), "d", 7, "g")
    H.sendResumeData(rd, p)
    // sendResumeData stores the data in localResumeData under the task id and sends a resumeData
    // message.
    listOf(TaskRegistry.localResumeData["rd"], sent()) eq listOf(rd, "[resumeData[d, 7, g]]")
    for ((k, v) in listOf("1" to "a", "2" to "b", "1" to "c")) H.storeTaskEntry("k", k, v, p)
    // storeTaskEntry keeps one JSON object per key: the later value "c" for id "1" replaces "a",
    // and ids keep the order they were first added in.
    p.getString("k", null) eq """{"1":"c","2":"b"}"""
  }

  @Test fun retryPolicyAndDelay() {
    // Each predicate and status code is expected to give the policy shown or null; 401 gives null
    // even with a predicate that always accepts.
    listOf(E0.i_2 { true } to 404, E0.i_2 { it == 2 } to 503, E0.i_2 { false } to 500, E0.i_2 { true } to 401)
      .map { H.getHttpRetryPolicy(it.first, E0.k_2(1, i0.u_2(it.second))) } eq listOf(E0.j_2(1, 300000), E0.j_2(2, 60000), null, null)
    // Attempts 1, 3 and 9 are expected to give delays of 0, 2000 and 5000.
    listOf(1, 3, 9).map { H.getRetryDelay(E0.k_2(it, IOException(i0.i_2(2007)))) } eq listOf(0L, 2000L, 5000L)
    for (c in listOf(d0.D_2(), FileNotFoundException(), i0.r_2(), E0.p_2(), IOException(IOException(i0.i_2(2008)))))
      // Each of these causes gives Long.MIN_VALUE + 1, including an IOException nested inside
      // another IOException.
      H.getRetryDelay(E0.k_2(3, c)) eq Long.MIN_VALUE + 1
  }

  @Test fun marshallBundleList() {
    val bytes = H.marshallBundleList(42, com.google.common.collect.ImmutableList.of("a", "b"))
    // The bytes unmarshal into a Bundle with the long under "d" and, under "c", one Bundle per
    // string holding it as "text".
    val b = Parcel.obtain().apply { unmarshall(bytes, 0, bytes.size); setDataPosition(0) }.readBundle()!!
    "${b.getLong("d")} ${b.getParcelableArrayList<Bundle>("c")!!.map { it.getString("text") }}" eq "42 [a, b]"
  }

  @Test fun hostCallbacks() {
    // f is expected to return a Cipher, a KeyPairGenerator or a Signature for the algorithm named.
    assertTrue(DownloadTaskHandler(8).f("AES", null) is Cipher && DownloadTaskHandler(9).f("RSA", null) is KeyPairGenerator && h.f("MD5withRSA", null) is Signature)
    val cc = CodecCapabilities()
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("dec").setCapabilities(cc).build())
    // With one decoder named "dec" registered, k reports secure-playback for video/avc only, and
    // mapStatusCode sends 7 to 6 and 6 to 3.
    listOf(h.e(), h.c(0).name, h.k("secure-playback", "video/avc", cc), h.k("secure-playback", "video/hevc", cc),
      h.k("x", "video/avc", cc), h.mapStatusCode(7), h.mapStatusCode(6)) eq listOf(1, "dec", true, false, false, 6, 3)
    var got: Any? = 1
    h.j(o5.o_2("x", null)) { got = it }
    // Waiting on a FutureTask run through the executor from get() shows that the executor actually
    // runs work.
    FutureTask {}.also { (h.get() as C2.q_2).a.execute(it) }.get()
    val (src, set) = r0.l_2() to r0.i_2()
    listOf(got, (h.g(src, set) as r0.o_2).run { source to settings }, (h.w() as r0.o_2).source) eq listOf(null, src to set, r0.l_2.n)
    // A success with result 5 comes back with a null result; a failure and a cancellation both
    // become INTERNAL_ERROR, with the failure's message "boom" appended.
    listOf(Tasks.forResult<Any?>(5), Tasks.forException(Exception("boom")), Tasks.forCanceled()).map { t ->
      (h.then(t) as Task<*>).run { (exception as Y3.j_2?)?.run { a + message } ?: result } } eq listOf(null, "INTERNAL_ERRORboom", "INTERNAL_ERROR")
    val db = SQLiteDatabase.create(null)
    db.execSQL("CREATE TABLE workspec(period_count, last_enqueue_time, interval_duration)")
    db.execSQL("INSERT INTO workspec VALUES (0,5,10),(0,0,10),(0,5,0)")
    h.h(E1.a_2(db))
    // After h.h every row's last_enqueue_time exceeds 5, and only the first row, with time 5 and
    // interval 10, has period_count 1.
    db.rawQuery("SELECT period_count, last_enqueue_time > 5 FROM workspec", null).use { c ->
      buildList { while (c.moveToNext()) add("${c.getInt(0)}${c.getInt(1)}") } eq listOf("11", "01", "01")
    }
  }
}
