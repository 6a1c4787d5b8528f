// Stand-in for a media library's default loader factory: w().
package r6

interface a_2 {
    fun w(): E0.s_2
}
