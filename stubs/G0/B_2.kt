// Stand-in for a host library's pause callback.
package G0

interface B_2 {
    fun d()
}
