package app.core

import android.content.Context

import app.analytics.Analytics

import p1.n_2

object ConfigFetcher {
  suspend fun fetch(context: Context, tag: Any?): Any? =
    try {
      val req =
        p1.g_2.a_2(context).apply {
          c = tag
          h_3 = false
        }.a()
      // Shared loader, created once on first use.
      val loader =
        h1.a_2.b ?: synchronized(h1.a_2.a) {
          h1.a_2.b
            ?: ((context.applicationContext as? h1.h)?.a() ?: h1.i_2.a(context)).also { h1.a_2.b = it }
        }
      val result =
        loader.a(req) as? n_2
      result?.a
    } catch (e: Exception) {
      Analytics.recordException(e)
      null
    }
}
