// Stand-in for the downloader's stored task map reader: the map kept in prefs under the key ending ".taskMap.v2".
package V1

import android.content.SharedPreferences
import downloader.DownloadTask
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

object L_2 {
    @JvmStatic fun U(prefs: SharedPreferences): MutableMap<String, DownloadTask> =
        prefs.all.entries.find { it.key.endsWith(".taskMap.v2") }
            ?.let { Json.decodeFromString(MapSerializer(String.serializer(), DownloadTask.serializer()), it.value as String).toMutableMap() } ?: HashMap()
}
