// Stand-in for the media library's buffer allocator callback.
package w0

interface d_2 {
    fun j(size: Int): e_2
}
