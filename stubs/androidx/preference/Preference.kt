// Stand-in for AndroidX Preference: a holds its Context.
package androidx.preference

import android.content.Context

open class Preference(@JvmField val a: Context)
