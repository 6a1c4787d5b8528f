// Stand-in for the media library's DrmSessionReference; a is the empty one.
package p0

interface e_2 {
    companion object {
        @JvmField val a = object : e_2 {}
    }
}
