// Stand-in for the messaging SDK's client: holds its auto-init flag.
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {
    /**
     * The flag lives only in memory and starts true. The real SDK persists it.
     */
    @Volatile private var autoInitEnabled = true

    fun setAutoInitEnabled(enabled: Boolean) { autoInitEnabled = enabled }

    fun isAutoInitEnabled() = autoInitEnabled

    companion object {
        private val instance = FirebaseMessaging()
        @JvmStatic fun getInstance() = instance
    }
}
