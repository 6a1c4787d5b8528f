// Stand-in for a media library's load error handling: fallback options (i_2), error info (k_2: b error count,
// c exception), fallback selection (j_2), unexpected loader exception (p_2), loader (s_2).
package E0

import java.io.IOException

fun interface i_2 {
    fun a(type: Int): Boolean
}
class k_2(val b: Int, val c: IOException?)
data class j_2(val a: Int, val b: Long)
class p_2 : IOException()
interface s_2
