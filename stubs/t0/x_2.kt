// Stand-in for a media library's codec list access.
package t0

import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecCapabilities

interface x_2 {
    fun c(index: Int): MediaCodecInfo
    fun d(name: String, capabilities: CodecCapabilities): Boolean
    fun e(): Int
    fun k(feature: String, mimeType: String, capabilities: CodecCapabilities): Boolean
    fun n(): Boolean
}
