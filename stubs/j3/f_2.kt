// Stand-in for the module loader's thread-local cursor holder.
package j3

class f_2 {
    @JvmField var a: android.database.Cursor? = null
}
