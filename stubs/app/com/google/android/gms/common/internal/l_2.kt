// Stand-in for a play-services-basement helper under its shrunk name: g is Preconditions.checkNotNull.
package com.google.android.gms.common.internal

object l_2 {
    @JvmStatic
    fun <T> g(reference: T?): T = Preconditions.checkNotNull(reference)
}
