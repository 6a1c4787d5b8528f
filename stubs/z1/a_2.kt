// Stand-in for a dependency provider: get().
package z1

interface a_2 {
    fun get(): Any
}
