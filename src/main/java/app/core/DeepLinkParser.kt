/*
 * Maps a deep link URL to a navigation Route. It only recognises a page query parameter equal to
 * settings, and any other URL gives null. A parsing exception is logged and reported, then null is
 * returned.
 */
package app.core

import android.net.Uri

import app.analytics.Analytics

import com.selvatro.pwdreminder.R

object DeepLinkParser {
  fun parse(url: String): Route? {
    return try {
      val uri = Uri.parse(url)
      val page = uri.getQueryParameter("page")
      if (page == "settings") {
        Route(destId = R.id.settingsFragment, name = "Settings")
      } else {
        null
      }
    } catch (e: Exception) {
      e.printStackTrace()
      // Leave a message in the crash log before recording the exception.
      val message = "Cannot parse deep link url $url"
      Analytics.crashlytics.log(message)
      Analytics.recordException(e)
      null
    }
  }

  /**
   * parse fills in only destId and name, so args, options and navExtra stay null.
   */
  data class Route(
    val destId: Int?,
    val name: String,
    val args: Any? = null,
    val options: Any? = null,
    val navExtra: Any? = null,
  )
}
