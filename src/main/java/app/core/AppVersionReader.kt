/*
 * Reads this app's own version name and version code from the package manager, or gives null if
 * the package lookup fails.
 */
package app.core

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat

import app.di.AppContext

object AppVersionReader {
  fun readAppVersion(context: AppContext): Pair<String, Long>? {
    return try {
      val info = context.packageManager.getPackageInfo(context.packageName, 0)
      // The string template turns a null versionName into the text "null" instead of a null value.
      val versionName = "${info.versionName}"
      // Android 9 (API 28) and later keep a long version code, while older releases only have the
      // int field, which is widened here.
      val versionCode =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageInfoCompat.getLongVersionCode(info)
        else @Suppress("DEPRECATION") info.versionCode.toLong()
      versionName to versionCode
    } catch (e: PackageManager.NameNotFoundException) {
      e.printStackTrace()
      null
    }
  }
}
