// Stand-in for a host library's shared empty instance (Z_2.e).
package y3

class Z_2 {
    companion object {
        val e = Z_2()
    }
}
