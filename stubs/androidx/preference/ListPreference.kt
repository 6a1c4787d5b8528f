// Stand-in for AndroidX ListPreference: entry is the label of the chosen entry, null when none is.
package androidx.preference

class ListPreference(context: android.content.Context) : Preference(context) {
    /**
     * In this stub, entry is set directly. AndroidX looks it up from the current value.
     */
    var entry: CharSequence? = null
}
