// Stand-in for the Flutter host's plugin registry: the constants its plugins registered for each app.
package io.flutter.plugins.firebase.core

import appcore.FirebaseAppInfo
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object FlutterFirebasePluginRegistry {
    @JvmField val constants = HashMap<String?, Map<String, Any>>()

    /**
     * An app with no entry gets null here. The real registry builds an empty map.
     */
    @JvmStatic fun getPluginConstantsForFirebaseApp(app: FirebaseAppInfo): Task<Map<String, Any>?> = Tasks.forResult(constants[app.name])
}
