/*
 * Tests DispatchTask against several receivers, choosing each behaviour by the task's last integer
 * argument, and check what every run leaves behind. Each test builds a receiver and runs the task,
 * either inline or on a thread it joins at once. It then compares the results with expected lists,
 * completed tasks or tracker fields. The got and reported lists collect outputs across each test,
 * and JUnit rebuilds them, like the work processor fields, for every test.
 */
package scheduling

import android.content.Intent
import appcore.FirebaseAppInfo
import background.downloader.*
import bridge.*
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.google.firebase.auth.FirebaseAuth
import common.PeriodId
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import java.util.concurrent.*
import kotlin.concurrent.thread
import launch.WorkContext
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.*
import processing.*
import registry.*
import runtime.*
import ui.*
import ui.Target

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    /**
     * Receives each forwarded event, sink value or refresh flag in call order.
     */
    private val got = mutableListOf<Any?>()
    /**
     * Gets one entry per scheduled event: null on success, or the exception that was passed back.
     */
    private val reported = mutableListOf<Exception?>()

    /**
     * Runs inline through a direct executor and registers the backend only under "cct", so any
     * other name takes the unregistered path.
     */
    private fun schedule(name: String, b: Backend) = BackendScheduler(Executor { it.run() }, EventStore().apply { put("cct", b) },
        jobs.EventSource { _, e -> got += e }, null, object : sync.Dispatcher, persistence.EventExecutor {}).schedule(BackendContext(name), TransportEvent()) { reported += it }

    @Test fun scheduleHandsOnTransformedEvent() {
        val t = TransportEvent()
        // The backend ignores its input and returns t, so got shows that the backend's result, not
        // the scheduled event, is forwarded.
        schedule("cct") { t }
        assertEquals(listOf(t), got)
        assertEquals(listOf(null), reported)
    }

    @Test fun scheduleFailuresDispatchNothing() {
        val logs = mutableListOf<String>()
        // The filter returns false, so messages are captured here instead of being logged.
        BackendScheduler.logger.filter = java.util.logging.Filter { logs += it.message; false }
        // Two failures: an unregistered backend name and a backend that throws; both are reported
        // and neither forwards anything.
        schedule("gcs") { it }
        schedule("cct") { error("boom") }
        assertEquals(listOf("Transport backend 'gcs' is not registered", "Error scheduling event boom"), logs)
        assertEquals(listOf<Any>(), got)
        assertEquals(listOf("Transport backend 'gcs' is not registered", "boom"), reported.map { it!!.message })
    }

    private val ex = Executors.newSingleThreadExecutor()
    private val db = WorkDatabase()
    private val done = LinkedBlockingQueue<String>()
    /**
     * Listeners enqueue "id#generation result" strings; results waits up to five seconds for each
     * one and yields null if it never comes.
     */
    private val p = WorkProcessor(null, null, WorkExecutors(ex::execute), db).apply { listeners += ExecutionListener { id, r -> done += "$id $r" } }
    private fun start(id: String, gen: Int) = DispatchTask(WorkContext(p), WorkRequest(WorkGenerationId(id, gen)), null, 2).run()
    private fun results(n: Int) = List(n) { done.poll(5, TimeUnit.SECONDS) }

    @Test fun workRunsAndNotifiesListeners() {
        db.specs["a"] = WorkSpec("a", 1, listOf("t"), Callable { false })
        // The spec's work throws, yet the listener sees true for b.
        db.specs["b"] = WorkSpec("b", 1, listOf(), Callable { error("unread") })
        start("a", 1); start("b", 1)
        assertEquals(listOf("a#1 false", "b#1 true"), results(2))
        // Once every run has finished, no work is left in wrappers or enqueued.
        assertEquals(mapOf<String, Any>(), p.wrappers + p.enqueued)
    }

    @Test fun staleOrDuplicateWorkIsDeferred() {
        val gate = CountDownLatch(1)
        // The gate keeps b#1 running, so the later b starts meet a running b.
        db.specs["b"] = WorkSpec("b", 1, listOf(), Callable { gate.await(); true })
        db.specs["c"] = WorkSpec("c", 2, listOf(), Callable { true })
        // The repeated b#1 and b#2 leave two entries under b; c's spec has generation 2, so c#1
        // does not match it, and x has no spec.
        start("b", 1); start("b", 1); start("b", 2); start("c", 1); start("x", 1)
        assertEquals(2, p.enqueued["b"]!!.size)
        gate.countDown()
        // Every start except the gated one reports false before b#1 finishes with true.
        assertEquals(listOf("b#2 false", "c#1 false", "x#1 false", "b#1 true"), results(4))
    }

    @Test fun periodQueueUpdate() {
        val tr = QueueTracker()
        val q = PeriodQueue(analytics.AnalyticsHub(object : PlaybackEngine {
            override fun currentTimeline() = listOf("a", "b")
            // Timeline [a, b] at index 1 makes b the current period.
            override fun currentPeriodIndex() = 1
        }, tr))
        val (a, b, r) = listOf("a", "b", "z").map(::PeriodId)
        // Queue [a, b] with reading period r: the tracker gets a as playing (first in the queue),
        // b as current and both as timeline keys.
        DispatchTask(q, ImmutableList.builder<PeriodId>().add(a).add(b), r, 3).run()
        assertEquals(listOf(listOf(a, b), a, r, b, setOf(a, b)), listOf(tr.queue, tr.playingPeriod, tr.readingPeriod, tr.currentPeriod, tr.timelines.keys))
        // An empty queue clears the tracked queue but keeps the earlier playing, reading and
        // current periods.
        DispatchTask(q, ImmutableList.builder<PeriodId>(), null, 3).run()
        assertEquals(listOf(listOf<Any>(), a, r, b), listOf(tr.queue, tr.playingPeriod, tr.readingPeriod, tr.currentPeriod))
        // A non-empty queue with a null reading period throws NullPointerException.
        assertThrows(NullPointerException::class.java) { DispatchTask(q, ImmutableList.builder<PeriodId>().add(a), null, 3).run() }
    }

    @Test fun idTokenOffMainThread() {
        val sink = object : ResultSink {
            override fun success(r: Any?) { got += r }
            // Errors are reduced to the class name and the first two characters of the message.
            override fun error(e: Exception) { got += e.javaClass.simpleName + ":" + e.message?.take(2) }
        }
        val auth = FirebaseAuth.getInstance(FirebaseAppInfo("app", mapOf()))
        FirebaseAppInfo("other", mapOf())
        // Each run starts a thread and joins it, so the task runs off the main thread and finishes
        // before the next step.
        val run = { flag: Boolean? -> thread { DispatchTask(UserSource("app"), sink, flag, 5).run() }.join() }
        run(true)
        auth.currentUser = userdata.UserRecord("u1", "app"); run(false); run(null)
        // u2 names app "other", whose auth instance has no current user, so the token request
        // fails with the not-signed-in message.
        auth.currentUser = userdata.UserRecord("u2", "other"); run(true)
        assertEquals(listOf("IllegalStateException:No", mapOf("token" to "u1.token"), "NullPointerException:Ca",
            "IllegalStateException:u2"), got)
    }

    @Test fun appMessage() {
        val app = FirebaseAppInfo("a7", mapOf("projectId" to "p"))
        FlutterFirebasePluginRegistry.constants["a7"] = mapOf("k" to 1)
        // Runs the kind-7 task on a joined thread and returns the completion source's task.
        fun run(a: FirebaseAppInfo) = TaskCompletionSource<Any>().also { thread { DispatchTask(pigeon.CorePlugin(), a, it, 7).run() }.join() }.task
        val m = run(app).result as pigeon.AppMessage
        assertEquals(listOf("a7", "p", true, mapOf("k" to 1)), listOf(m.name, m.options.projectId, m.dataCollectionEnabled, m.pluginConstants))
        // A deleted app, a null name and an app with no registered constants each fail with the
        // listed message.
        assertEquals(listOf("App a7 was deleted", "Nonnull field \"name\" is null.", "Nonnull field \"pluginConstants\" is null."),
            listOf(app.apply { deleted = true }, FirebaseAppInfo(null, mapOf()), FirebaseAppInfo("b7", mapOf())).map { run(it).exception!!.message })
    }

    @Test fun callbackIntentAutoInitAndView() {
        DispatchTask(channels.ResultCallback { a, b, c -> got.add(listOf(a, b, c)) }, "f", "s", 4).run()
        // A null callback records nothing and does not throw.
        DispatchTask(null, "f", "s", 4).run()
        val (c6, c8, c8b) = List(3) { TaskCompletionSource<Any>() }
        // The handler records the intent action and then throws; the task rethrows, yet c6 still
        // ends up successful.
        assertThrows(IllegalStateException::class.java) { DispatchTask(services.IntentHandler { got += it.action; error("x") }, Intent("go"), c6, 6).run() }
        DispatchTask(messagingplugin.MessagingModule(), mapOf("enabled" to false), c8, 8).run()
        // With no "enabled" key, c8b fails with NullPointerException.
        DispatchTask(messagingplugin.MessagingModule(), mapOf<String, Any>(), c8b, 8).run()
        val root = object : Root() { override fun refresh() { got += dirty } }
        val t = Target(root)
        val s = EntryState()
        // The first entry, with null state, sets the label, and the refresh records dirty as
        // false.
        DispatchTask(Host(ViewHolder(t)), "L", Entry(1, null), 9).run()
        got += t.label
        // An entry with state s registers 2 mapped to s, and this refresh records dirty as true.
        DispatchTask(Host(ViewHolder(t)), "M", Entry(2, s), 9).run()
        assertEquals(listOf(listOf(null, "f", "s"), "go", false, "L", true), got)
        assertEquals(listOf(true, mapOf("isAutoInitEnabled" to false), true, "M", mapOf(2 to s)),
            listOf(c6.task.isSuccessful, c8.task.result, c8b.task.exception is NullPointerException, t.label, root.registry.idMap.entries))
    }
}
