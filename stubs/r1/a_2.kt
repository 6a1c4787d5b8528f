// Stand-in for AndroidX ProfileInstaller's diagnostics callback.
package r1

import java.io.Serializable

interface a_2 {
    fun e(code: Int, data: Serializable?)
    fun r()
}
