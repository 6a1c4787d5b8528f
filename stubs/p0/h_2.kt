// Stand-in for the media library's UnsupportedDrmException.
package p0

class h_2 : Exception()
