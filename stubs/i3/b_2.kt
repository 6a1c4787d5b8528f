// Stand-in for play-services' ObjectWrapper: a binder wrapping an object (a); d unwraps one.
package i3

import android.os.Binder
import android.os.IInterface

class b_2(@JvmField val a: Any?) : Binder(), IInterface {
    override fun asBinder() = this

    companion object {
        @JvmStatic fun d(wrapper: b_2?) = wrapper?.a
    }
}
