/*
 * Routes Kotlin's suppressed-exception hook to Throwable.addSuppressed. Below API 19 it uses the
 * base behaviour instead. SdkVersion reads SDK_INT by reflection once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import kotlin.internal.PlatformImplementations

internal open class SafeExceptionSuppressor : PlatformImplementations() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When the level is unknown, the code falls through to the direct call.
        SdkVersion.sdkInt?.let { sdk ->
            if (sdk < 19) {
                super.addSuppressed(cause, exception)
                return
            }
        }
        cause.addSuppressed(exception)
    }
    object SdkVersion {
        val sdkInt: Int? = readSdkInt()
        private fun readSdkInt(): Int? {
            val value = try {
                val versionClass = Class.forName("android.os.Build\$VERSION")
                versionClass.getField("SDK_INT").get(null) as? Int
            } catch (_: Throwable) {
                null
            }
            // A value of zero or less counts as unknown.
            return value?.takeIf { it > 0 }
        }
    }
}
