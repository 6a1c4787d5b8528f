// Stand-in for the module loader's preloaded class loader cache; the host preloads none.
package j3

object d_2 {
    fun c0(): ClassLoader? = null
}
