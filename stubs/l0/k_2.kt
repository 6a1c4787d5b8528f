// Stand-in for the media library's PlayerId.
package l0

class k_2
