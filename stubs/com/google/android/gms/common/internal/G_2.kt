// Stand-in for play-services' Preconditions.checkNotNull.
package com.google.android.gms.common.internal

object G_2 {
    @JvmStatic fun <T> h(x: T?): T = x ?: throw NullPointerException("null reference")
}
