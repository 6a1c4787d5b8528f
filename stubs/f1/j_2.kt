// Stand-in for the media library's SubtitleParser.Factory.
package f1

interface j_2 {
    fun m(format: d0.m_2): l_2
    fun g(format: d0.m_2): Boolean
    fun n(format: d0.m_2): Int
}
