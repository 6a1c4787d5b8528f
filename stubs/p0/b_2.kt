// Stand-in for the media library's DrmSessionException (a: error code).
package p0

class b_2(@JvmField val a: Int, cause: Throwable?) : Exception(cause)
