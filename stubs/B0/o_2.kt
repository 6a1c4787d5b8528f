// Stand-in for the media library's chunk iterator.
package B0

interface o_2 {
    fun t(): Long
    fun a(): Long
    fun next(): Boolean
}
