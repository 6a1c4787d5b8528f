// Stand-in for a media library's item-to-Bundle function: an event's text in a Bundle.
package a4

import android.os.Bundle

class p_2(val kind: Int) {
    fun apply(item: Any?): Any = Bundle().apply { putString("text", item?.toString()) }
}
