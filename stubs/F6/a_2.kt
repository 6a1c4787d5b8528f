// Stand-in for the module loader's delegate-last class loader factory (API 29+).
package F6

object a_2 {
    fun c() {}
    /**
     * The loader returned here asks its parent first, unlike DelegateLastClassLoader.
     */
    fun b(parent: ClassLoader, path: String?): ClassLoader = j3.e_2(path, parent)
}
