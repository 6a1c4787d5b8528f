// Stand-in for AndroidX ListPreference.
package androidx.preference

class ListPreference(context: android.content.Context) : Preference(context)
