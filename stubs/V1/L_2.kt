// Stand-in for the downloader's stored task map reader: the map kept in prefs under the key ending ".taskMap.v2".
package V1

import android.content.SharedPreferences
import downloader.DownloadTask

object L_2 {
    @JvmStatic fun U(prefs: SharedPreferences): MutableMap<String, DownloadTask> =
        prefs.all.entries.find { it.key.endsWith(".taskMap.v2") }
            ?.let { y6.b_2.d.a(it.value as String, x6.E_2(DownloadTask.serializer())).toMutableMap() } ?: HashMap()
}
