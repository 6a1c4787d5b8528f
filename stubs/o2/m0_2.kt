// Stand-in for the app's callback state: c is the one kotlinx Mutex the callbacks take; b caches the background channel.
package o2

import kotlinx.coroutines.sync.Mutex

class m0_2 {
    companion object {
        @JvmField var b: o5.r_2? = null
        @JvmField val c = Mutex()
    }
}
