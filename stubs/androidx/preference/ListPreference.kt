// Stand-in for AndroidX ListPreference: entry is the label of the entry whose value is chosen.
package androidx.preference

class ListPreference(context: android.content.Context) : Preference(context) {
    var entries: Array<out CharSequence> = arrayOf()
    var entryValues: Array<out CharSequence> = arrayOf()
    var value: String? = null
    val entry: CharSequence? get() = entries.getOrNull(entryValues.indexOfFirst { it.toString() == value })
}
