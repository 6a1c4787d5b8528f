// Stand-in for the module service (a host): c V2 chosen, d module path, h/i thread-local cursor holder and start time;
// r remote and l local versions per module id, g the loader f(context) hands out (answers per transaction code).
package j3

import android.content.Context
import android.os.Parcel

class b_2 {
    fun interface Loader {
        fun zzB(code: Int, request: Parcel): Parcel
        fun zza(): Parcel = Parcel.obtain()
    }

    companion object {
        @JvmField var c: Boolean? = null
        @JvmField var d: String? = null
        @JvmField var e = false
        @JvmField val h = ThreadLocal<f_2?>()
        @JvmField val i: ThreadLocal<Long> = ThreadLocal.withInitial { 0L }
        @JvmField val r = HashMap<String, Int>()
        @JvmField val l = HashMap<String, Int>()
        @JvmField var g: Loader? = null
        @JvmField var k: ClassLoader? = null
        @JvmStatic fun a(context: Context, id: String) = l[id] ?: 0
        @JvmStatic fun c(context: Context, id: String, a: Boolean, b: Boolean) = r[id] ?: 0
        @JvmStatic fun d(loader: ClassLoader) { k = loader }
        @JvmStatic fun e(context: Context) = g != null
        @JvmStatic fun f(context: Context) = g
    }
}
