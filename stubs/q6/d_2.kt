// Stand-in for the app's bundled dispatchers: c is the IO dispatcher.
package q6

object d_2 {
    val c = kotlinx.coroutines.Dispatchers.IO
}
