// Stand-in for the messaging SDK's client: holds its auto-init flag.
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {
    class AutoInit { @Volatile var isEnabled = true }

    @JvmField val autoInit = AutoInit()

    fun setAutoInitEnabled(enabled: Boolean) { autoInit.isEnabled = enabled }

    companion object {
        private val instance = FirebaseMessaging()
        @JvmStatic fun getInstance() = instance
    }
}
