/*
 * Robolectric tests of CallbackHub. Its callback methods send a task or update as JSON on
 * "background_channel" and decode the reply, and its other members are checked against the results
 * the tests expect. Every callback call goes through run(), which runs it on another thread while
 * the test thread pumps the main looper so replies can arrive.
 */
package app.callbacks

import android.database.MatrixCursor
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import androidx.preference.ListPreference
import com.google.android.gms.dynamite.DynamiteModule.DynamiteLoaderClassLoader
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import downloader.DownloadTask
import downloader.TaskStatus
import downloader.TaskStatusUpdate
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import o2.m0_2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.IOException
import java.security.KeyFactory
import java.security.MessageDigest
import java.util.concurrent.CompletableFuture

@RunWith(RobolectricTestRunner::class)
class CallbackHubTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val hub = CallbackHub(0)
    private val task = DownloadTask(taskId = "t1")
    /**
     * A complete status with every optional field null, reused both as a reply and as the
     * finished-callback argument.
     */
    private val upd = TaskStatusUpdate(task, TaskStatus.complete, null, null, null, null, null, null)
    /**
     * Each pair is a method name and the payload the handler received, in arrival order.
     */
    private val calls = mutableListOf<Pair<String, Any?>>()
    private fun taskJson(t: DownloadTask) = Json.encodeToString(DownloadTask.serializer(), t)
    private fun updateJson(u: TaskStatusUpdate) = Json.encodeToString(TaskStatusUpdate.serializer(), u)

    // plays the Dart side
    private fun dart(reply: String?) = g5.b_2().also {
        // callbackRules shows that while m0_2.b is still set, calls keep reaching the earlier
        // handler, so it is reset each time a new handler goes in.
        g5.b_2.background = it; m0_2.b = null
        it.setHandler("background_channel") { c, r -> calls += c.a to c.b; r.a(reply) }
    }

    private fun <T> run(block: suspend () -> T): T {
        // The block runs on a pool thread under runBlocking while the test thread keeps idling the
        // Robolectric main looper, so work posted there, such as the handler's reply, actually
        // runs.
        val f = CompletableFuture.supplyAsync { runBlocking { block() } }
        while (!f.isDone) shadowOf(Looper.getMainLooper()).idle()
        // After every call, including one whose decoding failed, m0_2.c must not be left locked.
        assertFalse(m0_2.c.isLocked)
        // get rethrows any failure of the block wrapped in ExecutionException.
        return f.get()
    }

    @Test fun authCallback() {
        dart(taskJson(DownloadTask(taskId = "t2")))
        // The reply is a different task, so getting "t2" proves the result comes from decoding the
        // reply and is not the argument echoed back.
        assertEquals("t2", run { hub.invokeOnAuthCallback(ctx, task) }?.taskId)
        assertEquals("onAuthCallback" to taskJson(task), calls[0])
    }

    @Test fun callbackRules() {
        dart(updateJson(upd))
        // beforeTaskStartCallback decodes the reply as a status update, so the same update comes
        // back.
        assertEquals(upd, run { hub.invokeBeforeTaskStartCallback(ctx, task) })
        // The finished callback's payload is the update's JSON, not its task's, as the list below
        // checks.
        run { hub.invokeOnTaskFinishedCallback(ctx, upd) }
        assertEquals(listOf("beforeTaskStartCallback" to taskJson(task), "onTaskFinishedCallback" to updateJson(upd)), calls)
        ShadowLog.clear()
        assertNull(run { hub.invokeOnTaskStartCallback(ctx, task) }) // an update does not decode as a task
        // The decode failure is logged once under the Callbacks tag, naming the method, instead of
        // being thrown.
        assertEquals("Error in invokeOnTaskStartCallback", ShadowLog.getLogsForTag("Callbacks").single().msg)
        dart(taskJson(task))
        assertEquals(task, run { hub.invokeOnTaskStartCallback(ctx, task) })
        // A null reply makes the callback return null.
        dart(null)
        assertNull(run { hub.invokeOnAuthCallback(ctx, task) })
        // Removing the background instance alone does not stop delivery: the next call is still
        // recorded exactly once.
        g5.b_2.background = null; calls.clear()
        assertNull(run { hub.invokeOnAuthCallback(ctx, task) })
        assertEquals(1, calls.size) // the cached channel
        // Once m0_2.b is cleared as well, the call returns null without setting m0_2.b again.
        m0_2.b = null
        assertNull(run { hub.invokeOnAuthCallback(ctx, task) })
        assertNull(m0_2.b)
    }

    @Test fun deferredComponentHandler() {
        val m = g5.b_2()
        CallbackHub(m)
        var got: Any? = null
        // After a hub is built around m, a message on "flutter/deferredcomponent" gets the method
        // name "install" back as its reply.
        m.send("flutter/deferredcomponent", o5.o_2("install", null)) { got = it }
        assertEquals("install", got)
    }

    @Test fun sharedInstance() {
        val h = CallbackHub.getInstance()
        // getInstance hands out one shared hub, and its kind is 0.
        assertSame(h, CallbackHub.getInstance())
        assertEquals(0, h.kind)
    }

    /**
     * Flattens the result's a, b and c into a list so each step compares all three at once.
     */
    private fun load() = hub.loadModuleVersion(ctx, "m", j4.e_2()).let { listOf(it.a, it.b, it.c) }
    /**
     * Rewinds the parcel to position 0 after writing, so reading starts at the first value
     * written.
     */
    private fun reply(f: Parcel.() -> Unit) = Parcel.obtain().apply { f(); setDataPosition(0) }

    @Test fun moduleVersion() {
        val s = j3.b_2
        // Resets s.c, s.g and the dynamite class loader so each step below sets exactly the state
        // it tests.
        s.c = null; s.g = null; DynamiteLoaderClassLoader.sClassLoader = null
        s.r["m"] = 5; s.l["m"] = 3
        assertEquals(listOf(3, 0, -1), load()) // no module service
        assertNull(s.c)
        DynamiteLoaderClassLoader.sClassLoader = ClassLoader.getSystemClassLoader()
        load()
        // With a class loader set, a single load leaves s.c false.
        assertEquals(false, s.c)
        s.c = true
        // With s.c true, the middle value is the 5 stored in s.r, not the 3 in s.l.
        assertEquals(listOf(0, 5, 1), load())
        s.r.clear(); s.l.clear()
        assertEquals(listOf(0, 0, 0), load())
        s.c = false
        var v = 2
        // The loader answers by transaction code: 6 writes v, 7 writes a cursor whose single row
        // holds 70, and any other code writes the code times 10.
        s.g = j3.b_2.Loader { code, _ ->
            reply {
                when (code) {
                    6 -> writeInt(v)
                    7 -> writeStrongBinder(com.google.android.gms.dynamic.ObjectWrapper.wrap(MatrixCursor(arrayOf("v")).apply { addRow(arrayOf(70)) }).asBinder())
                    else -> writeInt(code * 10)
                }
            }
        }
        // With v = 2 the result is 50, code 5 times 10; with v = 1 it is 30, code 3 times 10; with
        // v = 3 the cursor's 70 becomes the value.
        assertEquals(50, load()[1])
        v = 1
        assertEquals(30, load()[1])
        v = 3
        assertEquals(listOf(0, 70, 1), load())
        s.g = j3.b_2.Loader { _, _ -> throw RemoteException("down") }
        // A loader that throws RemoteException gives all zeros and a DynamiteModule log line
        // ending with the exception message.
        assertEquals(listOf(0, 0, 0), load())
        assertTrue(ShadowLog.getLogsForTag("DynamiteModule").any { it.msg.endsWith("down") })
    }

    @Test fun hostCallbacks() {
        // The test expects f to return a KeyFactory or MessageDigest for the algorithm named,
        // whatever the constructor argument.
        assertTrue(CallbackHub(8).f("RSA", null) is KeyFactory)
        assertTrue(hub.f("SHA-256", null) is MessageDigest)
        ShadowLog.clear()
        hub.e(7, IOException()); hub.e(1, null); hub.e(9, null)
        val logs = ShadowLog.getLogsForTag("ProfileInstaller")
        // Code 7 with an IOException is logged as an error that keeps the throwable, 1 as a debug
        // success line, and 9 as a debug line with an empty message.
        assertEquals(listOf(Log.ERROR to "RESULT_IO_EXCEPTION", Log.DEBUG to "RESULT_INSTALL_SUCCESS", Log.DEBUG to ""),
            logs.map { it.type to it.msg })
        assertTrue(logs[0].throwable is IOException)
        F0.b_2.c = false
        val t0 = SystemClock.elapsedRealtime()
        hub.d(); SystemClock.sleep(1000); hub.d()
        // With F0.b_2.c false, two calls to d a second apart leave F0.b_2.d at the time taken
        // before the first call.
        assertEquals(t0, F0.b_2.d)
        assertEquals("Not set", hub.u(ListPreference(ctx)))
        // u shows "Not set" for a preference with no entry and the entry text otherwise.
        assertEquals("Wi-Fi", hub.u(ListPreference(ctx).apply { entry = "Wi-Fi" }))
        assertEquals(200, (hub.j(100) as w0.F_2).a!!.capacity())
        val drm = d0.m_2(Any())
        val plain = d0.m_2()
        // s gives 1 for an object built with an argument and 0 for one built without; k returns
        // null for the plain one only.
        assertEquals(listOf(1, 0), listOf(hub.s(drm), hub.s(plain)))
        assertNull(hub.k(A0.N_2(), plain))
        assertEquals(6001, (hub.k(A0.N_2(), drm)!!.a as p0.b_2).a)
        assertThrows(IllegalStateException::class.java) { hub.m(plain) }
        assertFalse(hub.g(plain))
        assertEquals(1, hub.n(plain))
        // then turns a failure coded "ERROR_INTERNAL_SUCCESS_SIGN_OUT" into a success with a null
        // result; the loop checks that another code, an IOException and a success come back as the
        // same task.
        val out = hub.then(Tasks.forException(Y3.j_2("ERROR_INTERNAL_SUCCESS_SIGN_OUT", null))) as Task<*>
        assertTrue(out.isSuccessful && out.result == null)
        for (t in listOf(Tasks.forException<Any?>(Y3.j_2("ERROR_OTHER", null)), Tasks.forException(IOException()), Tasks.forResult<Any?>(1)))
            assertSame(t, hub.then(t))
        // t and a are expected to throw NoSuchElementException, o to match the current elapsed
        // realtime, and l to return its argument as a Long.
        assertThrows(NoSuchElementException::class.java) { hub.t() }
        assertThrows(NoSuchElementException::class.java) { hub.a() }
        assertEquals(SystemClock.elapsedRealtime(), hub.o())
        assertEquals(7L, hub.l(7))
        assertTrue((hub.w(Any::class.java, Z.b_2()) as W.P_2).a)
        assertTrue((hub.b(Any::class.java) as W.P_2).a)
    }
}
