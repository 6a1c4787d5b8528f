// Stand-in for the app's callback lock: one kotlinx Mutex (u() locks, h(owner) unlocks); b caches the background channel.
package o2

import kotlinx.coroutines.sync.Mutex

class m0_2 : Mutex by Mutex() {
    suspend fun u() = lock()
    fun h(owner: Any?) = unlock(owner)

    companion object {
        @JvmField var b: o5.r_2? = null
        @JvmField val c = m0_2()
    }
}
