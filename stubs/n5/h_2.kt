// Stand-in for Flutter's MethodChannel.Result: receives the reply to a call.
package n5

fun interface h_2 {
    fun a(value: Any?)
}
