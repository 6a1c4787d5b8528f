// Stand-in for Flutter's MethodCallHandler: answers a call through its result.
package o5

fun interface p_2 {
    fun j(call: o_2, result: n5.h_2)
}
