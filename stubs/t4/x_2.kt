// Stand-in for the media library's buffer utility: a direct buffer in native byte order.
package t4

import java.nio.ByteBuffer
import java.nio.ByteOrder

object x_2 {
    @JvmStatic fun a(size: Int): ByteBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder())
}
