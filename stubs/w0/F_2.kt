// Stand-in for the media library's simple decoder buffer: i(buffer) sets its data.
package w0

import java.nio.ByteBuffer

class F_2 : e_2 {
    @JvmField var a: ByteBuffer? = null
    fun i(buffer: ByteBuffer) { a = buffer }
}
