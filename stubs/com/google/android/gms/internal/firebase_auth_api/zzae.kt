// Stand-in for the auth library's bundled string helper: null to empty.
package com.google.android.gms.internal.firebase_auth_api

object zzae {
    @JvmStatic fun zzb(text: String?) = text ?: ""
}
