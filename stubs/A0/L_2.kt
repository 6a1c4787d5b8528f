// Stand-in for the app's main-thread task (kind 29): opens the background engine's channel, caches it in m0_2.b.
package A0

import android.content.Context
import kotlinx.coroutines.CompletableDeferred
import o5.r_2

class L_2(val a: Int, val b: Context, val c: CompletableDeferred<r_2?>) : Runnable {
    override fun run() {
        val ch = g5.b_2.background?.let { r_2(it, "background_channel", o5.x_2.a, null) }
        o2.m0_2.b = ch
        c.complete(ch)
    }
}
