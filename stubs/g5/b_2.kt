// Stand-in for the Flutter engine's binary messenger: delivers each call to the handler set for its channel.
// The Dart side is the host's part; `background` is the messenger of the host's background engine, when one runs.
package g5

import n5.h_2
import o5.o_2
import o5.p_2

class b_2 {
    private val handlers = HashMap<String, p_2>()

    fun setHandler(channel: String, handler: p_2?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    fun send(channel: String, call: o_2, result: h_2) {
        val handler = handlers[channel] ?: return result.a(null)
        handler.j(call, result)
    }

    companion object {
        @JvmField var background: b_2? = null
    }
}
