// Stand-in for the sign-in library's error type: an exception carrying an error code (a).
package Y3

class j_2(@JvmField val a: String, message: String?) : Exception(message)
