// Stand-in for a media library's loader factory: source (l_2, default n), settings (i_2), loader (o_2), factory (p_2).
package r0

class l_2 {
    companion object {
        val n = l_2()
    }
}
class i_2
class o_2(val source: l_2, val settings: i_2?) : E0.s_2
interface p_2 {
    fun g(source: l_2, settings: i_2): E0.s_2
}
