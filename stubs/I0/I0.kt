// Stand-in for a media library's extractor output: seek map (B_2), track output (H_2), the output callbacks (q_2).
package I0

interface B_2
interface H_2
interface q_2 {
    fun D(item: B_2)
    fun v(id: Int, trackType: Int): H_2
    fun l()
}
