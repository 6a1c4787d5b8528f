// Stand-in for a host view callback.
package H

interface k_2 {
    fun b(first: Int, second: Int, third: Int, flag: Boolean)
}
