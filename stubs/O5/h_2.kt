// Stand-in for a host view callback.
package O5

interface h_2 {
    fun m(first: Int, second: Int, third: Int, fourth: Int)
}
