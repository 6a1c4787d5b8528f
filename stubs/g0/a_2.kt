// Stand-in for play-services' IObjectWrapper.Stub.asInterface: reads the reply's wrapper binder, recycles the reply.
package g0

import android.os.Parcel

object a_2 {
    @JvmStatic fun j(reply: Parcel) = (reply.readStrongBinder() as i3.b_2?).also { reply.recycle() }
}
