// Stand-in for a host library's pause clock: a, b locks; c paused; d pause time; a() now.
package F0

import android.os.SystemClock

object b_2 {
    @JvmField val a = Any()
    @JvmField val b = Any()
    @JvmField var c = false
    @JvmField var d = 0L
    @JvmStatic fun a() = SystemClock.elapsedRealtime()
}
