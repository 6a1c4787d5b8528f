// Stand-in for the media library's ErrorStateDrmSession (a: the error, b: kind).
package f5

class g_2(@JvmField val a: Any?, @JvmField val b: Int)
