// Stand-in for the module loader's path class loader (a: module path).
package j3

class e_2(@JvmField val a: String?, parent: ClassLoader?) : ClassLoader(parent)
