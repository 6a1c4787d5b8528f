// Stand-in for the media library's time adjuster callback.
package E0

interface n_2 {
    fun l(value: Long): Long
}
