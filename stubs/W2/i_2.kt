// Stand-in for the Flutter engine's deferred component call handler: acknowledges each call with its method name.
package W2

class i_2(val a: Any, val b: Int) : o5.p_2 {
    override fun j(call: o5.o_2, result: n5.h_2) = result.a(call.a)
}
