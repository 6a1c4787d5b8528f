/*
 * Sends download-task events to callback code over a deferred-result channel, and also implements
 * many small interfaces in one class, where the constructor's kind value picks some of the
 * behavior. The suspend invoke methods all take one path. loadDeferredResult gets the channel
 * under the shared mutex m0_2.c. invokeNamedCallback then takes the same mutex again, posts a G_2
 * runnable to the main thread and suspends until a CompletableDeferred gets a JSON reply, which it
 * decodes. loadModuleVersion looks up a module's remote and local versions, through reflection on
 * the dynamite class loader or through binder calls to a loader. Most of the other overrides
 * return fixed answers, log, or do nothing.
 */
package app.callbacks

import A0.L_2
import A0.N_2
import V1.G_2
import W.P_2
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.U_2
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.dynamite.DynamiteModule.DynamiteLoaderClassLoader
import com.google.android.gms.internal.common.zzc
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import downloader.DownloadTask
import o2.m0_2
import downloader.TaskStatusUpdate
import o5.r_2
import t4.x_2
import w0.F_2
import java.io.Serializable
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.NoSuchElementException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.Json

/**
 * kind tells the instances apart: getInstance uses 0, the Context constructor 17 and the messenger
 * constructor 19, and f builds a KeyFactory only when kind is 8.
 */
class CallbackHub constructor(
    val kind: Int
): B0.o_2,
    E0.n_2,
    G0.B_2,
    I0.h_2,
    L2.a_2,
    S3.i_2,
    androidx.lifecycle.X_2,
    com.google.android.gms.tasks.Continuation<Any?, Any?>,
    f1.j_2,
    p0.f_2,
    r1.a_2,
    s1.a_2,
    w0.d_2
{
    // Returns null when there is no channel or the reply is null; otherwise returns the decoded
    // reply object. Decoding errors are thrown to the caller, and each invoke wrapper below
    // catches them.
    suspend fun invokeNamedCallback(
        context: Context,
        callbackName: String,
        taskCallback: DownloadTask? = null,
        finishedCallback: TaskStatusUpdate? = null
    ): Any? {
        // This runs before the mutex is taken, because loadDeferredResult locks the same mutex
        // itself; calling it inside the try would make this coroutine wait on a lock it already
        // holds.
        val channel = loadDeferredResult(context) ?: return null

        val mutex = m0_2.c
        // The lock stays held across the whole main-thread round trip, so only one callback
        // request is in flight at a time.
        mutex.lock()
        try {
            // The main thread completes this with the callback's JSON reply
            val response = CompletableDeferred<String?>()
            // G_2 gets the callback name, both payloads, the channel and the deferred; this
            // coroutine stays suspended until that runnable completes response on the main thread.
            Handler(Looper.getMainLooper()).post(
                G_2(taskCallback, finishedCallback, callbackName, channel, response)
            )
            val reply = response.await()

            if (reply == null) return null;
            // Only "beforeTaskStartCallback" replies decode to TaskStatusUpdate. Every other name,
            // including unknown ones, decodes as DownloadTask.
            return when (callbackName) {
                "beforeTaskStartCallback" -> Json.decodeFromString(TaskStatusUpdate.serializer(), reply);
                else -> Json.decodeFromString(DownloadTask.serializer(), reply);
            };
        } finally {
            // The finally block releases the mutex even when decoding throws, so a bad reply does
            // not block later callbacks.
            mutex.unlock(null)
        }
    }

    companion object {
        @JvmField
        var sharedInstance: CallbackHub? = null
        /**
         * The lazy creation is synchronized, so concurrent first calls still share one kind-0
         * instance.
         */
        @Synchronized @JvmStatic
        fun getInstance(): CallbackHub {
            if (sharedInstance == null) sharedInstance = CallbackHub(0)
            return sharedInstance!!
        }

        @JvmField
        var altInstance: CallbackHub? = null
    }

    // A failure at any stage, including a ClassCastException when the reply is not a DownloadTask,
    // is logged and becomes a null result.
    suspend fun invokeOnAuthCallback(
        context: Context,
        taskCallback: DownloadTask?
    ): DownloadTask? {
        return try {
            invokeNamedCallback(context, "onAuthCallback", taskCallback) as DownloadTask?
        } catch (e: Exception) {
            Log.e("Callbacks", "Error in invokeOnAuthCallback", e)
            null
        }
    }

    suspend fun invokeOnTaskFinishedCallback(
        context: Context,
        finishedCallback: TaskStatusUpdate?
    ) {
        try {
            // The decoded reply is discarded; taskCallback is left null and only the status update
            // is sent.
            invokeNamedCallback(context, "onTaskFinishedCallback", finishedCallback = finishedCallback)
        } catch (e: Exception) {
            Log.e("Callbacks", "Error in invokeOnTaskFinishedCallback", e)
        }
    }

    suspend fun invokeOnTaskStartCallback(
        context: Context,
        taskCallback: DownloadTask?
    ): DownloadTask? {
        return try {
            invokeNamedCallback(context, "onTaskStartCallback", taskCallback) as DownloadTask?
        } catch (e: Exception) {
            Log.e("Callbacks", "Error in invokeOnTaskStartCallback", e)
            null
        }
    }

    // The cast to TaskStatusUpdate matches the only decode branch that produces that type, so a
    // well-formed reply cannot fail here.
    suspend fun invokeBeforeTaskStartCallback(
        context: Context,
        taskCallback: DownloadTask?
    ): TaskStatusUpdate? {
        return try {
            invokeNamedCallback(context, "beforeTaskStartCallback", taskCallback) as TaskStatusUpdate?
        } catch (e: Exception) {
            Log.e("Callbacks", "Error in invokeBeforeTaskStartCallback", e)
            null
        }
    }

    // Fills a G0.d_2 with the remote version in b, the local version in a, and in c a choice of 1
    // for remote or -1 for local. For example, remote 0 and local 5 give a = 5 and c = -1, while
    // remote 3 gives c = 1 and leaves the local version unread.
    fun loadModuleVersion(
        context: Context,
        moduleId: String,
        dbHelper: j4.e_2
    ): G0.d_2 {
        val result = G0.d_2()
        val remoteVersion: Int = try {
            run remote@{
                var useV2: Boolean? = null
                // j3.b_2.c caches whether the V2 loader path is used. Null means undecided, and
                // the class lock ensures only one thread makes the decision.
                synchronized(j3.b_2::class.java) {
                    useV2 = j3.b_2.c
                    if (useV2 == null) {
                        try {
                            val declaredField = context.applicationContext.classLoader
                                .loadClass(DynamiteLoaderClassLoader::class.java.name)
                                .getDeclaredField("sClassLoader")
                            synchronized(declaredField.declaringClass) {
                                val loader = declaredField.get(null) as ClassLoader?
                                if (loader === ClassLoader.getSystemClassLoader()) {
                                    useV2 = false
                                } else if (loader != null) {
                                    try {
                                        // A loader that is already installed is handed to
                                        // j3.b_2.d; a j3.a_2 from that call is ignored and V2 is
                                        // still chosen.
                                        j3.b_2.d(loader)
                                    } catch (ignored: j3.a_2) {
                                    }
                                    useV2 = true
                                } else {
                                    // A remote version of 0 sends the caller into the
                                    // local-version branch at the end of the method.
                                    if (!j3.b_2.e(context)) {
                                        return@remote 0
                                    }
                                    if (!j3.b_2.e) {
                                        try {
                                            val version = j3.b_2.c(context, moduleId, true, true)
                                            val path = j3.b_2.d
                                            // A loader is built and installed only when a module
                                            // path is known. On API 29 and above it comes from
                                            // F6.a_2.b, on older APIs from j3.e_2, both over the
                                            // system class loader. The version from the line above
                                            // is returned either way.
                                            if (path != null && !path.isEmpty()) {
                                                var moduleLoader = j3.d_2.c0()
                                                if (moduleLoader == null) {
                                                    if (Build.VERSION.SDK_INT >= 29) {
                                                        F6.a_2.c()
                                                        val modulePath = j3.b_2.d
                                                        Preconditions.checkNotNull(modulePath)
                                                        moduleLoader = F6.a_2.b(ClassLoader.getSystemClassLoader(),
                                                            modulePath)
                                                    } else {
                                                        val modulePath = j3.b_2.d
                                                        Preconditions.checkNotNull(modulePath)
                                                        val systemClassLoader = ClassLoader.getSystemClassLoader()
                                                        moduleLoader = j3.e_2(modulePath, systemClassLoader)
                                                    }
                                                }
                                                j3.b_2.d(moduleLoader)
                                                declaredField.set(null, moduleLoader)
                                                j3.b_2.c = true
                                            }
                                            return@remote version
                                        } catch (e: j3.a_2) {
                                            // The system class loader is stored in the field so
                                            // that later calls take the not-V2 branch at 165 and
                                            // skip this attempt.
                                            declaredField.set(null, ClassLoader.getSystemClassLoader())
                                            useV2 = false
                                        }
                                    } else {
                                        declaredField.set(null, ClassLoader.getSystemClassLoader())
                                        useV2 = false
                                    }
                                }
                            }
                        } catch (e: ClassNotFoundException) {
                            // Any reflection failure turns off V2 and falls through to the
                            // binder-based lookup below.
                            Log.w("DynamiteModule", "Failed to load module via V2: " + e.toString())
                            useV2 = false
                        } catch (e: IllegalAccessException) {
                            Log.w("DynamiteModule", "Failed to load module via V2: " + e.toString())
                            useV2 = false
                        } catch (e: NoSuchFieldException) {
                            Log.w("DynamiteModule", "Failed to load module via V2: " + e.toString())
                            useV2 = false
                        }
                        // Early returns at 175 and 201 skip this store, so the decision stays open
                        // for the next call unless 199 already set it.
                        j3.b_2.c = useV2
                    }
                }
                if (useV2 == true) {
                    // Here the last flag passed to j3.b_2.c is false, unlike the install attempt
                    // at 179. A lookup failure becomes version 0.
                    return@remote try {
                        j3.b_2.c(context, moduleId, true, false)
                    } catch (e: j3.a_2) {
                        Log.w("DynamiteModule", "Failed to retrieve remote module version: " + e.message)
                        0
                    }
                }
                // Without a loader no remote version can be queried, so 0 is returned.
                val dynamiteLoader = j3.b_2.f(context) ?: return@remote 0
                var cursor: Cursor? = null
                try {
                    // Transaction 6 returns the loader's own version, which selects the request
                    // format: below 3, the calls use transaction 5 or 3 with the context, module
                    // id and 1, and read an int reply.
                    val parcel = dynamiteLoader.zzB(6, dynamiteLoader.zza())
                    val loaderVersion = parcel.readInt()
                    parcel.recycle()
                    if (loaderVersion < 3) {
                        val moduleVersion: Int
                        if (loaderVersion == 2) {
                            Log.w("DynamiteModule",
                                "IDynamite loader version = 2, no high precision latency measurement.")
                            val wrapper = ObjectWrapper.wrap(context)
                            val request = dynamiteLoader.zza()
                            zzc.zze(request, wrapper)
                            request.writeString(moduleId)
                            request.writeInt(1)
                            val reply = dynamiteLoader.zzB(5, request)
                            moduleVersion = reply.readInt()
                            reply.recycle()
                        } else {
                            Log.w("DynamiteModule",
                                "IDynamite loader version < 2, falling back to getModuleVersion2")
                            val wrapper = ObjectWrapper.wrap(context)
                            val request = dynamiteLoader.zza()
                            zzc.zze(request, wrapper)
                            request.writeString(moduleId)
                            request.writeInt(1)
                            val reply = dynamiteLoader.zzB(3, request)
                            moduleVersion = reply.readInt()
                            reply.recycle()
                        }
                        return@remote moduleVersion
                    }
                    // A cursor already cached in the holder answers the query from its first
                    // column without another binder call.
                    val cursorHolder = j3.b_2.h
                    val holder = cursorHolder.get() as j3.f_2?
                    if (holder != null) {
                        val cached = holder.a
                        if (cached != null) {
                            return@remote cached.getInt(0)
                        }
                    }
                    val wrapper = ObjectWrapper.wrap(context)
                    // Only version-3 and later loaders receive the start time from j3.b_2.i in the
                    // request.
                    val requestStartTime = j3.b_2.i.get() as Long
                    val request = dynamiteLoader.zza()
                    zzc.zze(request, wrapper)
                    request.writeString(moduleId)
                    request.writeInt(1)
                    request.writeLong(requestStartTime)
                    cursor = ObjectWrapper.unwrap<Any?>(g0.a_2.j(dynamiteLoader.zzB(7, request))) as Cursor?
                    if (cursor == null || !cursor.moveToFirst()) {
                        Log.w("DynamiteModule", "Failed to retrieve remote module version.")
                        cursor?.close()
                        return@remote 0
                    }
                    val version = cursor.getInt(0)
                    // Only a positive version is cached, and only into an empty holder. Setting
                    // cursor to null moves ownership to the holder, so the close at 296 skips it.
                    if (version > 0) {
                        val current = cursorHolder.get() as j3.f_2?
                        if (current != null && current.a == null) {
                            // The thread-local holder keeps the cursor open
                            current.a = cursor
                            cursor = null
                        }
                    }
                    cursor?.close()
                    version
                } catch (e: RemoteException) {
                    Log.w("DynamiteModule", "Failed to retrieve remote module version: " + e.message)
                    cursor?.close()
                    0
                } catch (e: Throwable) {
                    cursor?.close()
                    throw e
                }
            }
        } catch (e: Throwable) {
            // The original throwable is always rethrown; a failure of the null check inside is
            // only logged.
            try {
                Preconditions.checkNotNull(context)
            } catch (e2: Exception) {
                Log.e("CrashUtils", "Error adding exception to DropBox!", e2)
            }
            throw (e)
        }

        // The remote module wins; the local version is only read when no remote one exists
        result.b = remoteVersion
        // When both versions are 0, c keeps the default value that G0.d_2 sets.
        if (result.b != 0) {
            result.c = 1
        } else {
            result.a = j3.b_2.a(context, moduleId)
            if (result.a != 0) {
                result.c = -1;
            }
        }
        return result
    }

    // Returns the cached m0_2.b channel when one exists. Otherwise it posts L_2(29, context,
    // result) to the main thread and waits for it. Holding the mutex keeps concurrent callers from
    // starting more than one main-thread lookup at a time.
    suspend fun loadDeferredResult(
        context: Context
    ): r_2? {
        val mutex = m0_2.c
        mutex.lock()
        try {
            var channel: r_2? = m0_2.b
            if (channel == null) {
                val result = CompletableDeferred<r_2?>()
                Handler(Looper.getMainLooper()).post(L_2(29, context, result))
                channel = result.await()
            }
            return channel
        } finally {
            mutex.unlock(null)
        }
    }

    // The context is not stored; only kind 17 is set.
    constructor(
        context: Context
    ): this (17)

    // Registers W2.i_2(this, 20) through b on an r_2 named "flutter/deferredcomponent" that uses
    // o5.x_2.a, then calls A0.d_2.z().
    constructor(
        messenger: g5.b_2
    ): this (19) {
        val channel = r_2(messenger, "flutter/deferredcomponent", o5.x_2.a, null)
        channel.b(W2.i_2(this, 20))
        A0.d_2.z()
    }

    // extras are ignored; every request goes to b.
    override fun w(modelClass: Class<*>, extras: Z.b_2): U_2 {
        return b(modelClass)
    }

    // Every model class gets a new P_2(true), whatever class was requested.
    override fun b(modelClass: Class<*>): U_2 {
        return P_2(true)
    }

    // t and a both throw, and next returns false, so these members describe a sequence with no
    // elements.
    override fun t(): Long {
        throw NoSuchElementException()
    }

    override fun a(): Long {
        throw NoSuchElementException()
    }

    // Uses elapsedRealtime, which keeps counting during deep sleep and is not changed by
    // wall-clock adjustments.
    override fun o(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun r() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun i() {

    }

    // The flag F0.b_2.c is read and written under F0.b_2.b, and the outer F0.b_2.a lock makes the
    // check and the update one step. Only the first call after the flag is cleared records the
    // time from F0.b_2.a() into d; later calls return early.
    override fun d() {

        synchronized(F0.b_2.a) {
            val isPaused = synchronized(F0.b_2.b) {
                return@synchronized F0.b_2.c;
            }
            if (isPaused) return

            val now = F0.b_2.a();
            synchronized(F0.b_2.b) {
                F0.b_2.d = now
                F0.b_2.c = true;
            }
        }
    }

    // Codes without a name, such as 9, map to an empty string. Only codes 6, 7 and 8 log as errors
    // with data cast to Throwable, so data must be a Throwable or null for them. For example, code
    // 7 logs an error "RESULT_IO_EXCEPTION" with that throwable.
    override fun e(code: Int, data: Serializable?) {
        val resultName: String = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", resultName)
            return
        }
        Log.e("ProfileInstaller", resultName, data as Throwable?)
    }

    // Returns the value unchanged.
    override fun l(value: Long): Long {
        return value
    }

    // Answers 1 exactly when format.r is set; k uses the same test to decide whether to return an
    // object.
    override fun s(format: d0.m_2): Int {
        if (format.r != null) return 1;
        return 0;
    }

    override fun q(owner: N_2, format: d0.m_2): p0.e_2 {
        return p0.e_2.a
    }

    override fun h() {

    }

    // NoSuchAlgorithmException is thrown when no provider supports the algorithm; a null provider
    // means the default provider lookup is used.
    @Throws(NoSuchAlgorithmException::class)
    override fun f(algorithm: String, provider: Provider?): Any {
        return when (kind) {
            8 -> {
                if (provider == null) KeyFactory.getInstance(algorithm) else KeyFactory.getInstance(algorithm, provider);
            }
            else -> if (provider == null) {
                MessageDigest.getInstance(algorithm);
            }
            else {
                MessageDigest.getInstance(algorithm, provider);
            }
        };
    }

    // Any Preference that is not a ListPreference fails the cast. An empty or missing entry is
    // replaced by a string resource read through pref.a.
    override fun u(preference: Preference): CharSequence? {
        val pref = (preference as ListPreference)
        if (TextUtils.isEmpty(pref.entry)) {
            return pref.a.getString(2131624018);
        }

        return pref.entry;
    }

    // Returns null under the same condition in which s returns 0, so the two answers stay
    // consistent.
    override fun k(owner: N_2, format: d0.m_2): f5.g_2? {
        if (format.r == null) return null;
        return f5.g_2(p0.b_2(6001, p0.h_2()), 28)
    }

    // The value passed to x_2.a is twice size, so a size of 8 passes 16.
    override fun j(size: Int): w0.e_2 {
        val f = F_2()
        f.i(x_2.a(size * 2));
        return f
    }

    // g reports no supported format and n returns a fixed 1, so m is reached only by a caller that
    // ignores g.
    override fun m(format: d0.m_2): f1.l_2 {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    override fun g(format: d0.m_2): Boolean {
        return false
    }

    override fun n(format: d0.m_2): Int {
        return 1
    }

    override fun p(looper: Looper, owner: l0.k_2) {

    }

    // A failed task whose Y3.j_2 error code is "ERROR_INTERNAL_SUCCESS_SIGN_OUT" becomes a
    // successful task with a null String result. Every other task, whether failed or successful,
    // is returned unchanged as the continuation's result.
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            val e = task.exception;
            if (e is Y3.j_2) {
                if (e.a == "ERROR_INTERNAL_SUCCESS_SIGN_OUT") {
                    return Tasks.forResult(null as String?)
                }
            }
        }
        return task;
    }

    override fun c() {

    }

    // Always reports that no next element exists, so t and a are reached only by a caller that
    // skips this check.
    override fun next(): Boolean {
        return false
    }

    override fun v() {

    }

    // Has nothing to free: this object holds no resource that release would need to close.
    override fun release() {

    }
}
