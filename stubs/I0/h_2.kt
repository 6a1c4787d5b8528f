// Stand-in for a media library lifecycle callback.
package I0

interface h_2 {
    fun c()
    fun i()
    fun v()
}
