// Stand-in for Guava's immutable list (I_2, empty b) and another shared empty instance (Z_2.e).
package y3

class I_2(items: List<Any?>) : List<Any?> by items {
    companion object {
        val b = I_2(emptyList())
    }
}
class Z_2 {
    companion object {
        val e = Z_2()
    }
}
