// Stand-in for Flutter's MethodChannel: a named channel on a messenger, both ways.
package o5

import g5.b_2

class r_2(val messenger: b_2, val name: String, val codec: x_2, val taskQueue: Any?) {
    fun b(handler: p_2?) = messenger.setHandler(name, handler)

    fun a(method: String, arguments: Any?, result: n5.h_2) = messenger.send(name, o_2(method, arguments), result)
}
