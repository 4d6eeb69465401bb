package app.core

import android.content.Context

import app.analytics.Analytics

import android.graphics.drawable.Drawable
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

object ConfigFetcher {
  suspend fun fetch(context: Context, tag: Any?): Drawable? =
    try {
      // A software bitmap, so that the drawable can be turned into a notification bitmap.
      val req =
        ImageRequest.Builder(context).data(tag).allowHardware(false).build()
      // Shared loader, created once on first use.
      val loader =
        context.imageLoader
      val result =
        loader.execute(req) as? SuccessResult
      result?.drawable
    } catch (e: Exception) {
      Analytics.recordException(e)
      null
    }
}
