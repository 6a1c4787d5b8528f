// Stand-in for a play-services helper: reads the reply's IObjectWrapper binder, recycles the reply.
package g0

import android.os.Parcel
import com.google.android.gms.dynamic.IObjectWrapper

object a_2 {
    @JvmStatic fun j(reply: Parcel) = IObjectWrapper.Stub.asInterface(reply.readStrongBinder()).also { reply.recycle() }
}
