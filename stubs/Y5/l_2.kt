// Stand-in for the suspend lambda base: work run later.
package Y5

typealias l_2 = suspend () -> Unit
