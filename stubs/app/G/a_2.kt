// Stand-in for the R8 outline of PackageInfo.getLongVersionCode (API 28): hands on to androidx.core.
package G

import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat

object a_2 {
    @JvmStatic
    fun a(info: PackageInfo): Long = PackageInfoCompat.getLongVersionCode(info)
}
