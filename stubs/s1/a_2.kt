// Stand-in for AndroidX Preference.SummaryProvider.
package s1

interface a_2 {
    fun u(preference: androidx.preference.Preference): CharSequence?
}
