/*
 * Returns the app cache directory after creating it if it is absent, and fails with
 * IllegalStateException when the context has no cache directory.
 */
package app.bitmap

import android.content.Context
import app.util.Utils
import java.io.File

class CacheDirProvider(val context: Context) : (() -> File) {

    override fun invoke(): File = Utils.DEFAULT_BITMAP_CONFIG.let {
        (context.cacheDir ?: error("cacheDir == null"))
            .apply { mkdirs() }
    }
}
